/*
 * Starts the two SDKs at most once and maps Kepler status codes to display messages.
 * initOpenProduct first checks the platform privacy consent, then a static flag, then reads the
 * static Config keys and passes the application context to initBaichuanSDK and initKeplerSDK. The
 * outcomes of those calls are only logged and are never reported to the caller.
 * getKeplerErrorMessage builds its code table lazily on first use and falls back to a generic
 * message.
 */
package valralix.uniplugin.open_product;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.smzdm.valralix.jdkepler.InitListener;
import com.smzdm.valralix.jdkepler.JDKepler;
import com.smzdm.valralix.jdkepler.OAIDCallback;

import io.dcloud.feature.internal.sdk.SDK;

import java.util.HashMap;
import java.util.Map;

public class Helper {
    private static final String LOG_TAG = "valralix";
    private static Map<Integer, String> keplerErrorMessageMap;
    /**
     * Set only after a call gets past the privacy check, so a call made before consent does not
     * block a later one.
     */
    private static boolean isInitOpenProductInvoked = false;

    public static void initOpenProduct(Context ctx) {
        Log.i(LOG_TAG, "initOpenProduct");

        if (!SDK.isAgreePrivacy(ctx)) {
            Log.i(LOG_TAG, "initOpenProduct: SKIP because of privacy");
            return;
        }

        if (isInitOpenProductInvoked) {
            Log.i(LOG_TAG, "initOpenProduct: SKIP because of duplicate invoke");
            return;
        }

        // Both SDK entry points take an Application, so the cast relies on the host's application
        // context being one.
        Application app = (Application)ctx.getApplicationContext();

        if (null != Config.baichuan_AppKey && Config.baichuan_AppKey.length() > 0) {
            initBaichuanSDK(app);
        }

        if (null != Config.kepler_AppKey && Config.kepler_AppKey.length() > 0) {
            initKeplerSDK(app, Config.kepler_AppKey, Config.kepler_SecretKey);
        }

        // Set even when neither key is configured, so keys assigned to Config after this point are
        // never picked up by a later call.
        isInitOpenProductInvoked = true;
    }
    

    public static void initBaichuanSDK(Application app) {
        Log.i(LOG_TAG, "initBaichuanSDK ....");
        // Empty property map; the result of asyncInit is seen only through the callback below,
        // where it is logged.
        Map<String, Object> properties = new HashMap<>(16);

        AlibcTradeSDK.asyncInit(app, properties, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.i(LOG_TAG, "initBaichuanSDK success");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(LOG_TAG, "initBaichuanSDK failed: [#" + code + "]: " + msg);
            }
        });
    }

    public static void initKeplerSDK(Application app, String jdAppKey, String jdSecKey) {
        Log.i(LOG_TAG, "initKeplerSDK ....");
        // The outcome is only logged in the listener below and never reaches JS; the OAID callback
        // supplies null, as its own comment says.
        JDKepler.initKeplerSDK(app, jdAppKey, jdSecKey, null,
                new OAIDCallback() {
                    @Override
                    public String getOaid() {
                        // no OAID is supplied
                        return null;
                    }
                },
                new InitListener() {
                    @Override
                    public void onSuccess() {
                        Log.i(LOG_TAG, "initKeplerSDK success");
                    }

                    @Override
                    public void onFailure(String code) {
                        Log.e(LOG_TAG, "initKeplerSDK failure: " + code);
                    }
                });
    }

    /**
     * For example, 3 returns its table entry, while 7 is not in the table and returns the generic
     * fallback message.
     */
    public static String getKeplerErrorMessage(int errorCode) {
        if (null == keplerErrorMessageMap) {
            keplerErrorMessageMap = new HashMap<>();
            keplerErrorMessageMap.put(3, "未安装京东");
            keplerErrorMessageMap.put(-1100, "网络异常");
            keplerErrorMessageMap.put(9, "链接错误");
            keplerErrorMessageMap.put(10, "非商品链接");
            keplerErrorMessageMap.put(5, "SDK配置错误");
            keplerErrorMessageMap.put(4, "不在白名单");
        }
        String msg = keplerErrorMessageMap.get(errorCode);
        if (null == msg) {
            msg = "未知错误";
        }

        return msg;
    }
}
