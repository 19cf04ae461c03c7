package com.baichuan.nb_trade.callback;

/** Stand-in for Alibaba's Baichuan trade SDK: told how the SDK's start went. */
public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
