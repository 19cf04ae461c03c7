/*
 * Builds the JSON objects handed to JS callbacks: a success object carries a data payload, an
 * error object carries a message, and both carry a boolean success flag for the caller to check
 * first.
 */
package valralix.uniplugin.core;

import com.alibaba.fastjson.JSONObject;

public class Utils {
    public static final String LOG_TAG = "valralix";

    public static JSONObject generateSuccessCallbackParams(Object data) {
        JSONObject ret = new JSONObject();
        ret.put("success", true);
        ret.put("data", data);
        return ret;
    }

    public static JSONObject generateErrorCallbackParams(String message) {
        JSONObject ret = new JSONObject();
        ret.put("success", false);
        ret.put("message", message);
        return ret;
    }
}
