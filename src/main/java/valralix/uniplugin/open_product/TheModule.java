/*
 * Exposes JS-callable methods that start the SDKs and open a product link through either the
 * Alibaba trade SDK or Kepler. init hands the instance context to Helper, which starts whichever
 * SDKs have keys. Each open method reads url from args, starts the SDK call with the instance
 * context, and reports back later through the JS callback with the success or error objects built
 * by Utils.
 */
package valralix.uniplugin.open_product;

import android.util.Log;

import valralix.uniplugin.core.Utils;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.AlibcTrade;
import com.smzdm.valralix.jdkepler.JDKepler;
import com.smzdm.valralix.jdkepler.OpenUrlResult;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class TheModule extends UniModule {
  /**
   * Passed as the back URL on every Taobao open.
   */
  private static final String DEFAULT_BACK_URL = "alisdk://";

  @UniJSMethod(uiThread = true)
  public void ping(JSONObject args, UniJSCallback callback) {
    Log.i(Utils.LOG_TAG, "ping: " + args);
    if (callback != null) {
      callback.invoke(Utils.generateSuccessCallbackParams("pong"));
    }
  }

  @UniJSMethod(uiThread = true)
  public void init(JSONObject args, UniJSCallback callback) {
    Log.i(Utils.LOG_TAG, "init: " + args);

    // The callback reports success whether Helper ran or returned early for missing consent or a
    // repeat call.
    Helper.initOpenProduct(mUniSDKInstance.getContext());

    if (callback != null) {
      callback.invoke(Utils.generateSuccessCallbackParams(""));
    }
  }
  
  @UniJSMethod(uiThread = true)
  public void openTradeTaobaoWithInfo(JSONObject args, UniJSCallback callback) {
    Log.i(Utils.LOG_TAG, "openTradeTaobaoWithUrl: " + args);

    AlibcShowParams params = new AlibcShowParams();
    params.setBackUrl(DEFAULT_BACK_URL);
    params.setOpenType(OpenType.Native);
    // 降级类型，可定义点击链接后在无法跳转时，以何种方式降级
    params.setDegradeType(AlibcDegradeType.H5);

    // url is required: a missing key makes toString throw before the SDK is called. The same link
    // also serves as the H5 degrade target.
    String url = args.get("url").toString();
    
    params.setDegradeUrl(url);

    // The two null arguments are passed as-is. Results come back through the callback below,
    // mapped to Utils success or error objects.
    AlibcTrade.openByUrl(mUniSDKInstance.getContext(),
      url,
      params,
      null,
      null,
      new AlibcTradeCallback() {
        @Override
        public void onSuccess(int respCode, Object extra) {
          Log.i(Utils.LOG_TAG, "[openTradeTaobaoWithInfo] onSuccess: [#" + respCode + "]: " + extra);
          if (callback != null) {
            JSONObject cbParam = Utils.generateSuccessCallbackParams(null);
            callback.invoke(cbParam);
          }
        }
        @Override
        public void onFailure(int code, String msg) {
          Log.e(Utils.LOG_TAG, "[openTradeTaobaoWithInfo] onFailure: [#" + code + "]: " + msg);

          if (callback != null) {
            // The message is the code in brackets followed by the SDK text; for example, code 5
            // with msg "x" gives "[5]x".
            JSONObject cbParam = Utils.generateErrorCallbackParams(
              "[" + code + "]" + msg);
            callback.invoke(cbParam);
          }
        }
      });
  }

  @UniJSMethod(uiThread = true)
  public void openTradeJDWithInfo(JSONObject args, UniJSCallback callback) {
    Log.i(Utils.LOG_TAG, "openTradeJDWithUrl: " + args);

    // The same required-url rule applies as in the Taobao method.
    String url = args.get("url").toString();

    JDKepler.openUrl(mUniSDKInstance.getContext(),
      url,
      new OpenUrlResult() {
        @Override
        public void onStatus(int eCode, String desc) {
          Log.i(Utils.LOG_TAG, "[openTradeJDWithInfo] onStatus: [#" + eCode + "]: " + desc);

          // Status 1 produces no callback, so JS hears only from a later status. 8 is the only
          // status reported as success. 3 adds code 4000 so JS can tell it apart from other
          // errors. Any other code yields a message from Helper's table.
          if (eCode == 1) {
            // should do nothing
          } else if (eCode == 8) {
            if (callback != null) {
              JSONObject cbParam = Utils.generateSuccessCallbackParams(null);
              callback.invoke(cbParam);
            }
          } else if (eCode == 3) {
            // JD app not installed
            if (callback != null) {
              JSONObject cbParam = Utils.generateErrorCallbackParams(
                "[#" + eCode + "] " + Helper.getKeplerErrorMessage(eCode));
              cbParam.put("code", 4000);
              callback.invoke(cbParam);
            }
          } else {
            if (callback != null) {
              // For example, eCode 9 gives "[#9] " followed by its table text, and an unlisted
              // code gets the fallback text.
              JSONObject cbParam = Utils.generateErrorCallbackParams(
                "[#" + eCode + "] " + Helper.getKeplerErrorMessage(eCode));
              callback.invoke(cbParam);
            }
          }
        }
      });
  }
}
