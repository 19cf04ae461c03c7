/*
 * In this stub, init only checks that the key and secret are non-empty, ignoring extra and the
 * OAID callback; openUrl reports status 1, then one final status, all synchronously.
 */
package com.smzdm.valralix.jdkepler;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

/**
 * Stand-in for the JD Kepler SDK wrapper: starts with an app key and secret, then opens JD item
 * links in the JD app. Status codes: 1 opening, 8 opened, 3 JD app not installed, 5 SDK not
 * configured, 9 bad link, 10 not an item link.
 */
public class JDKepler {
    public static final String JD_PACKAGE = "com.jingdong.app.mall";
    private static boolean ready;

    public static void initKeplerSDK(Application app, String appKey, String secretKey, Object extra,
                                     OAIDCallback oaidCallback, InitListener listener) {
        if (appKey == null || appKey.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            listener.onFailure("5");
            return;
        }
        ready = true;
        listener.onSuccess();
    }

    public static void openUrl(Context context, String url, OpenUrlResult result) {
        result.onStatus(1, "opening");
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!ready) {
            result.onStatus(5, "SDK not initialized");
        } else if (!("http".equals(scheme) || "https".equals(scheme)) || uri.getHost() == null) {
            result.onStatus(9, "bad link");
        } else if (!uri.getHost().matches("item(\\.m)?\\.jd\\.com") || uri.getPath() == null
                || !uri.getPath().matches("/(product/)?\\d+\\.html")) {
            result.onStatus(10, "not an item link");
        } else if (!isJdInstalled(context)) {
            result.onStatus(3, "JD app not installed");
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(JD_PACKAGE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            result.onStatus(8, "opened");
        }
    }

    private static boolean isJdInstalled(Context context) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (JD_PACKAGE.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }
}
