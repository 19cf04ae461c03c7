/*
 * Plays a uni-app host under Robolectric, driven by system properties and a script of JS calls.
 * run() can record privacy consent and install listed packages. It then copies same-named system
 * properties into the static fields of both Config classes and runs the script named by -Djs line
 * by line. call() finds the module class registered in package.json, builds a fresh instance bound
 * to the Robolectric application, invokes its annotated method and idles the main looper, so
 * posted callbacks arrive before it returns. run() prints each callback, each exception the module
 * throws and each activity a call started.
 */
package host;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.internal.sdk.SDK;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import wechat.WeChatProvider;

/** The start: plays the uni-app host app on Robolectric, running the JS calls of the file -Djs names (see README). */
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    @Test
    public void run() throws Exception {
        // Prints android.util.Log output, so module and stub logs appear among the printed
        // callback lines.
        ShadowLog.stream = System.out;
        // Only the exact value agreed records consent; any other value, or none, leaves the
        // privacy flag false.
        if ("agreed".equals(System.getProperty("privacy"))) {
            agreePrivacy();
        }
        for (String pkg : System.getProperty("apps", "").split(",")) {
            // An absent apps property splits into one empty string, which this check skips, as it
            // does the gap in a,,b.
            if (!pkg.isEmpty()) {
                install(pkg);
            }
        }
        for (Class<?> config : new Class<?>[] {valralix.uniplugin.open_product.Config.class, valralix.uniplugin.wxapi.Config.class}) {
            for (Field field : config.getFields()) {
                // Field.set with a null target needs static fields that accept a String:
                // -DwxAppId=wx0123 sets wxAppId.
                if (System.getProperty(field.getName()) != null) {
                    field.set(null, System.getProperty(field.getName()));
                }
            }
        }
        for (String line : Files.readAllLines(Paths.get(System.getProperty("js")), UTF_8)) {
            // Splits at the first space only, so the arguments may contain spaces:
            // valralix-wxapi.ping {"a": 1} gives the key valralix-wxapi.ping and the arguments
            // {"a": 1}.
            String[] parts = line.trim().split(" ", 2);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                continue;
            }
            // The method name follows the last dot; a line without a dot makes substring(0, -1)
            // throw, which ends the run.
            int dot = parts[0].lastIndexOf('.');
            try {
                call(parts[0].substring(0, dot), parts[0].substring(dot + 1),
                        JSON.parseObject(parts.length > 1 ? parts[1] : "{}"),
                        data -> System.out.println(parts[0] + " callback: " + JSON.toJSONString(data)));
            } catch (InvocationTargetException e) {
                // Only exceptions raised inside the module method are caught here, so the script
                // goes on with the next line; an unknown module or method ends the run.
                System.out.println(parts[0] + " threw: " + e.getCause());
            }
            Intent intent;
            // Each getNextStartedActivity call takes one intent off the queue, so every started
            // activity is printed once, after the call that started it.
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                System.out.println("started: " + intent.toUri(0));
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs one JS call as the runtime does: the module registered under name, with its instance. */
    public static void call(String name, String method, JSONObject args, UniJSCallback callback) throws Exception {
        JSONArray plugins = JSON.parseObject(new String(Files.readAllBytes(Paths.get("package.json")), UTF_8))
                .getJSONObject("_dp_nativeplugin").getJSONObject("android").getJSONArray("plugins");
        for (int i = 0; i < plugins.size(); i++) {
            // The first plugin entry whose name matches wins; package.json is reread from the
            // working directory on every call.
            if (name.equals(plugins.getJSONObject(i).getString("name"))) {
                // A new instance per call, so only static state carries over from one call to the
                // next.
                UniModule module = (UniModule) Class.forName(plugins.getJSONObject(i).getString("class"))
                        .getDeclaredConstructor().newInstance();
                module.mUniSDKInstance = new UniSDKInstance(app());
                // getMethod finds only public methods taking exactly (JSONObject, UniJSCallback).
                Method jsMethod = module.getClass().getMethod(method, JSONObject.class, UniJSCallback.class);
                if (!jsMethod.isAnnotationPresent(UniJSMethod.class)) {
                    throw new NoSuchMethodException(name + "." + method + " is not a JS method");
                }
                jsMethod.invoke(module, args, callback);
                // Runs work the method posted to the main looper, such as the callback
                // AlibcTradeSDK.asyncInit posts, before call returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new IllegalArgumentException("no module registered as " + name);
    }

    public static void agreePrivacy() {
        SDK.agreePrivacy(app());
    }

    /** Installs an app on the device; WeChat comes with its signature and its provider. */
    public static void install(String pkg) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // WeChat gets the signature held in the OpenSDK's private WX_APP_SIGNATURE field, and
        // WeChatProvider is registered under its authority to answer the OpenSDK's queries.
        if ("com.tencent.mm".equals(pkg)) {
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            info.signatures = new Signature[] {new Signature((String) signature.get(null))};
            Robolectric.setupContentProvider(WeChatProvider.class, WeChatProvider.AUTHORITY);
        }
        shadowOf(app().getPackageManager()).installPackage(info);
    }
}
