/*
 * This stub ignores taokeParams and trackParams. If the SDK is not ready, it fails with -1; with
 * Native it opens Taobao when installed, else the H5 degrade URL, else it fails with -2.
 */
package com.baichuan.nb_trade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.baichuan.nb_trade.core.AlibcTradeSDK;

import java.util.Map;

/**
 * Stand-in for Alibaba's Baichuan trade SDK: opens a page in the Taobao app when it is installed,
 * else, with the H5 degrade, the web page in a browser.
 */
public class AlibcTrade {
    public static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    public static void openByUrl(Context context, String url, AlibcShowParams params, Object taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (!AlibcTradeSDK.isReady()) {
            callback.onFailure(-1, "SDK not initialized");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params.getOpenType() == OpenType.Native && isInstalled(context)) {
            context.startActivity(intent.setPackage(TAOBAO_PACKAGE));
            callback.onSuccess(0, "native");
        } else if (params.getDegradeType() == AlibcDegradeType.H5 && params.getDegradeUrl() != null) {
            context.startActivity(intent.setData(Uri.parse(params.getDegradeUrl())));
            callback.onSuccess(0, "h5");
        } else {
            callback.onFailure(-2, "Taobao app not installed and no degrade page");
        }
    }

    private static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TAOBAO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
