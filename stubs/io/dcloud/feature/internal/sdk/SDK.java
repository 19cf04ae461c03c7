package io.dcloud.feature.internal.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for DCloud's uni-app runtime: the user's consent to the privacy terms, as the host app records it. */
public class SDK {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dcloud_privacy", Context.MODE_PRIVATE);
    }

    public static boolean isAgreePrivacy(Context context) {
        return prefs(context).getBoolean("agreed", false);
    }

    /** Called by the host app once the user agrees. */
    public static void agreePrivacy(Context context) {
        prefs(context).edit().putBoolean("agreed", true).apply();
    }
}
