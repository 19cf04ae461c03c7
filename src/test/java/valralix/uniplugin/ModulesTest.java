/*
 * Tests both modules end to end through UniAppHost.call, so each call passes package.json's
 * registration, the UniJSMethod check and main-looper idling. Before each test, the static init
 * flags of Helper and both SDK stubs are reset by reflection and the Config keys are filled, since
 * static fields otherwise outlive a test. Tests compare the single callback payload with Utils'
 * success and error builders, check log lines captured by ShadowLog and check the activity each
 * call started.
 */
package valralix.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.smzdm.valralix.jdkepler.JDKepler;

import host.UniAppHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import valralix.uniplugin.core.Utils;
import valralix.uniplugin.open_product.Config;
import valralix.uniplugin.open_product.Helper;

/** Each module method as JS reaches it: through package.json's registration and the host's call. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    private static final String OPEN = "valralix-open_product";
    private static final String TAOBAO_URL = "https://item.taobao.com/item.htm?id=1";
    private static final String JD_URL = "https://item.jd.com/100.html";

    @Before
    public void startsFresh() throws Exception {
        // Process-wide state: a new app process starts with all of it unset.
        for (Field flag : new Field[] {Helper.class.getDeclaredField("isInitOpenProductInvoked"),
                AlibcTradeSDK.class.getDeclaredField("ready"), JDKepler.class.getDeclaredField("ready")}) {
            flag.setAccessible(true);
            flag.set(null, false);
        }
        // Non-empty keys let both SDKs start; single tests blank one afterwards.
        Config.baichuan_AppKey = "baichuan-key";
        Config.kepler_AppKey = "kepler-key";
        Config.kepler_SecretKey = "kepler-secret";
    }

    /**
     * Collects everything the module hands back and fails unless the callback ran exactly once;
     * callbacks posted to the main looper count too, since call idles it.
     */
    private static JSONObject answer(String module, String method, String args) throws Exception {
        List<Object> answers = new ArrayList<>();
        UniAppHost.call(module, method, JSON.parseObject(args), answers::add);
        assertEquals(1, answers.size());
        return (JSONObject) answers.get(0);
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    private static void assertStarted(String pkg, String url) {
        // Takes the next started activity off the queue; an expected package of null means the
        // intent named no app, as on the H5 path.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(pkg, intent.getPackage());
        assertEquals(url, intent.getDataString());
    }

    private static void initAgreed() throws Exception {
        // Consent must come first, because init called without it only logs a skip.
        UniAppHost.agreePrivacy();
        answer(OPEN, "init", "{}");
    }

    @Test
    public void pingAnswersPongInBothModules() throws Exception {
        assertEquals(Utils.generateSuccessCallbackParams("pong"), answer(OPEN, "ping", "{}"));
        // Extra arguments are ignored: {"a":1} still gives pong.
        assertEquals(Utils.generateSuccessCallbackParams("pong"), answer("valralix-wxapi", "ping", "{\"a\":1}"));
    }

    @Test
    public void initWaitsForPrivacyThenStartsBothSdksOnce() throws Exception {
        // Without consent, init still answers success with an empty string, yet starts no SDK.
        assertEquals(Utils.generateSuccessCallbackParams(""), answer(OPEN, "init", "{}"));
        assertTrue(logged("valralix", "initOpenProduct: SKIP because of privacy"));
        assertFalse(logged("valralix", "initBaichuanSDK ...."));

        initAgreed();
        assertTrue(logged("valralix", "initBaichuanSDK success"));
        assertTrue(logged("valralix", "initKeplerSDK success"));

        // A second init answers the same, but Helper's flag makes it skip.
        assertEquals(Utils.generateSuccessCallbackParams(""), answer(OPEN, "init", "{}"));
        assertTrue(logged("valralix", "initOpenProduct: SKIP because of duplicate invoke"));
    }

    @Test
    public void initSkipsTheSdkWithoutAppKey() throws Exception {
        // With an empty Kepler key, the Kepler start is never attempted, while Baichuan still
        // starts.
        Config.kepler_AppKey = "";
        initAgreed();
        assertTrue(logged("valralix", "initBaichuanSDK success"));
        assertFalse(logged("valralix", "initKeplerSDK ...."));
    }

    @Test
    public void taobaoItemOpensInTheTaobaoApp() throws Exception {
        initAgreed();
        // Installed after init: AlibcTrade looks the package up only when a page is opened.
        UniAppHost.install("com.taobao.taobao");
        assertEquals(Utils.generateSuccessCallbackParams(null),
                answer(OPEN, "openTradeTaobaoWithInfo", "{\"url\":\"" + TAOBAO_URL + "\"}"));
        // Native open: the intent names the Taobao package and carries the item URL.
        assertStarted("com.taobao.taobao", TAOBAO_URL);
    }

    @Test
    public void taobaoFailsBeforeInitAndFallsBackToH5WithoutTheApp() throws Exception {
        String args = "{\"url\":\"" + TAOBAO_URL + "\"}";
        // Before init, the stub fails with -1, which reaches JS as the error text [-1]SDK not
        // initialized.
        assertEquals(Utils.generateErrorCallbackParams("[-1]SDK not initialized"),
                answer(OPEN, "openTradeTaobaoWithInfo", args));

        initAgreed();
        assertEquals(Utils.generateSuccessCallbackParams(null), answer(OPEN, "openTradeTaobaoWithInfo", args));
        // Without the Taobao app, the H5 degrade opens with no package; since its URL equals the
        // item URL, the module passes the item URL as the degrade page.
        assertStarted(null, TAOBAO_URL);
    }

    @Test
    public void jdItemOpensInTheJdApp() throws Exception {
        initAgreed();
        UniAppHost.install("com.jingdong.app.mall");
        assertEquals(Utils.generateSuccessCallbackParams(null),
                answer(OPEN, "openTradeJDWithInfo", "{\"url\":\"" + JD_URL + "\"}"));
        assertStarted("com.jingdong.app.mall", JD_URL);
    }

    @Test
    public void jdFailuresReachJsWithTheirText() throws Exception {
        initAgreed();
        JSONObject notInstalled = answer(OPEN, "openTradeJDWithInfo", "{\"url\":\"" + JD_URL + "\"}");
        // Kepler status 3 reaches JS with code 4000 and a message prefixed [#3].
        assertEquals("[#3] 未安装京东", notInstalled.getString("message"));
        assertEquals(4000, notInstalled.getIntValue("code"));

        // A link off the JD item hosts gives Kepler status 10.
        assertEquals(Utils.generateErrorCallbackParams("[#10] 非商品链接"),
                answer(OPEN, "openTradeJDWithInfo", "{\"url\":\"https://www.example.com/100.html\"}"));
        // The test expects the generic message for code 7, which the Kepler stub never reports.
        assertEquals("未知错误", Helper.getKeplerErrorMessage(7));
    }

    @Test
    public void miniAppLaunchReachesWeChat() throws Exception {
        valralix.uniplugin.wxapi.Config.wxAppId = "wx0123";
        String args = "{\"orgId\":\"gh_abc\",\"pagePath\":\"pages/item?id=7\",\"type\":1}";
        // Without the WeChat app installed, the launch answers success false.
        assertFalse(answer("valralix-wxapi", "launchMiniApp", args).getBooleanValue("success"));
        UniAppHost.install("com.tencent.mm");
        assertTrue(answer("valralix-wxapi", "launchMiniApp", args).getBooleanValue("success"));
        // WeChatProvider logs the query's last path segment and its arguments: the app id from
        // Config, orgId as userName, pagePath and type.
        assertTrue(logged("WeChat", "launchWXMiniprogram: appId=wx0123 userName=gh_abc path=pages/item?id=7 type=1"));
    }
}
