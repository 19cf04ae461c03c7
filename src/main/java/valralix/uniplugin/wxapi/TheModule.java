/*
 * Exposes JS-callable ping and launchMiniApp. The latter reads orgId, an optional pagePath and
 * type from args, takes the app id from Config, and reports the send result through the callback.
 */
package valralix.uniplugin.wxapi;

import android.util.Log;

import valralix.uniplugin.core.Utils;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class TheModule extends UniModule {
  @UniJSMethod(uiThread = true)
  public void ping(JSONObject args, UniJSCallback callback) {
    Log.e(Utils.LOG_TAG, "ping: " + args);
    if (callback != null) {
      callback.invoke(Utils.generateSuccessCallbackParams("pong"));
    }
  }
  
  @UniJSMethod(uiThread = true)
  public void launchMiniApp(JSONObject args, UniJSCallback callback) {
    Log.i(Utils.LOG_TAG, "launchMiniApp: " + args);
    
    String appId = Config.wxAppId;
    // orgId and type are required: a missing orgId throws on toString, and type must be a JSON
    // integer, because the cast fails for other types and unboxing fails on null.
    String orgId = args.get("orgId").toString();
    Object pagePathObject = args.get("pagePath");
    String pagePath = pagePathObject == null ? null : pagePathObject.toString();
    int type = (Integer)args.get("type");

    boolean sent = Helper.launchMiniApp(mUniSDKInstance.getContext(),
      appId,
      orgId,
      pagePath,
      type);
    if (callback != null) {
      // False from Helper is reported as an error. True only means the request was handed over to
      // WeChat.
      callback.invoke(sent
        ? Utils.generateSuccessCallbackParams("")
        : Utils.generateErrorCallbackParams("WeChat is not installed or refused the request"));
    }
  }
}
