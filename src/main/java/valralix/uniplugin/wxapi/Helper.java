/*
 * Launches a WeChat mini program through the open SDK and returns whether the request was sent.
 */
package valralix.uniplugin.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Helper {
    /**
     * Values for the type argument, copied unchanged into miniprogramType.
     */
    public static final int LaunchWeixinMiniAppType_RELEASE = 0;
    public static final int LaunchWeixinMiniAppType_TEST = 1;
    public static final int LaunchWeixinMiniAppType_PREVIEW = 2;

    public static boolean launchMiniApp(Context ctx, String appId, String orgId, String pagePath, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orgId;
        req.path = pagePath;
        req.miniprogramType = type;
        // True only tells that sendReq accepted the request; the launch result itself is not
        // awaited here.
        return api.sendReq(req);
    }
}
