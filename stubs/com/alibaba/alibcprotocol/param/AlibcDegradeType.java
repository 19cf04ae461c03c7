package com.alibaba.alibcprotocol.param;

/** Stand-in for Alibaba's Baichuan trade SDK: H5 falls back to the web page when the app can't open it. */
public enum AlibcDegradeType {
    H5
}
