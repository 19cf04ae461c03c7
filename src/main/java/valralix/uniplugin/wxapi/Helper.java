package valralix.uniplugin.wxapi;

import android.content.Context;

public class Helper {
    /**
     * These values go in the type argument of launchMiniApp: release, test or preview.
     */
    public static final int LaunchWeixinMiniAppType_RELEASE = 0;
    public static final int LaunchWeixinMiniAppType_TEST = 1;
    public static final int LaunchWeixinMiniAppType_PREVIEW = 2;

    public static void launchMiniApp(Context ctx, String appId, String orgId, String pagePath, int type) {
    }
}
