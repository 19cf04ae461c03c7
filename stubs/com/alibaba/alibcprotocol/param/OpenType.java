package com.alibaba.alibcprotocol.param;

/** Stand-in for Alibaba's Baichuan trade SDK: Native opens the page in the Taobao app. */
public enum OpenType {
    Native
}
