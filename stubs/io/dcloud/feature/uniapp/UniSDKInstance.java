package io.dcloud.feature.uniapp;

import android.content.Context;

/** Stand-in for DCloud's uni-app runtime: the page instance a module belongs to. */
public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
