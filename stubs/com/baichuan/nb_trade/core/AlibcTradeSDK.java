package com.baichuan.nb_trade.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

/** Stand-in for Alibaba's Baichuan trade SDK: its start, after which pages may be opened. */
public class AlibcTradeSDK {
    private static boolean ready;

    public static void asyncInit(Application app, Map<String, Object> properties, AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            callback.onSuccess();
        });
    }

    public static boolean isReady() {
        return ready;
    }
}
