package com.alibaba.alibcprotocol.callback;

/** Stand-in for Alibaba's Baichuan trade SDK: told whether a page was opened. */
public interface AlibcTradeCallback {
    void onSuccess(int respCode, Object extra);

    void onFailure(int code, String msg);
}
