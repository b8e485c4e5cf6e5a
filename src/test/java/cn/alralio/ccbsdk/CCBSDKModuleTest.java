/*
 * Tests CCBSDKModule, CCBSDKManager and PermissionUtil under Robolectric. setUp clears the
 * manager's static instance and CCBSDK.extensionConfig, then registers the plugin and binds a
 * module to a fresh page, so no state carries over from another test. The callback records
 * CCBSDK.extensionConfig each time invokeAndKeepAlive fires, which lets tests check the config as
 * it stood when an event was sent. The initSDK helper supplies the options that later tests rely
 * on: productId P1, sceneId S1 and a face config.
 */
package cn.alralio.ccbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.alralio.ccbsdk.utils.PermissionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ccbsdk.api.CCBSDK;
import com.ccbsdk.entity.ExtensionConfig;
import com.ccbsdk.ui.activity.CCBBaseWebViewActivity;

import io.dcloud.PandoraEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testhost.Host;

@RunWith(RobolectricTestRunner.class)
public class CCBSDKModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity page;
    private CCBSDKModule module;
    private final List<ExtensionConfig> configAtCallback = new ArrayList<>();
    /**
     * The snapshot is taken before recording, so configAtCallback.get(0) is the config at the
     * moment of the first event.
     */
    private final Host.Callback callback = new Host.Callback() {
        @Override
        public void invokeAndKeepAlive(Object data) {
            configAtCallback.add(CCBSDK.extensionConfig);
            super.invokeAndKeepAlive(data);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Reset first, so that CCBSDKManager.getInstance(page) does not hand back a manager bound
        // to a page from an earlier test.
        Host.resetStatic(CCBSDKManager.class, "instance");
        CCBSDK.extensionConfig = null;
        new CCBSDKAppProxy().onCreate(app);
        page = Host.page();
        module = Host.module(CCBSDKModule.class, page);
    }

    private JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    private void initSDK() {
        module.initSDK(json("{\"appKey\":\"k1\",\"productId\":\"P1\",\"sceneId\":\"S1\",\"faceIdentifyConfig\":"
                + "{\"appSecret\":\"sec\",\"recognitionChnlID\":\"C1\",\"detectFailReg\":true}}"), callback);
    }

    @Test
    public void checkPhonePermissionAnswersTheResult() {
        module.checkPhonePermission(callback);
        String[] requested = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(requested));
        // In this plugin, request code 40 is the phone request; the ccbface util uses 39 for its
        // storage request.
        module.onRequestPermissionsResult(40, requested, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("true"), callback.values);
    }

    @Test
    public void permissionResultBranches() {
        List<String> answers = new ArrayList<>();
        PermissionUtil util = PermissionUtil.getInstance();
        util.checkPhonePermission(page, (allowed, msg) -> answers.add(allowed + ":" + msg));
        String[] asked = {Manifest.permission.CAMERA};
        // Code 39 is ignored here. Under 40, null results answer false with an empty message, and
        // a denial answers with the message for the permission in the array (CAMERA), not one
        // chosen by the request code.
        util.onRequestPermissionsResult(39, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(answers.isEmpty());
        util.onRequestPermissionsResult(40, asked, null);
        util.onRequestPermissionsResult(40, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("false:", "false:相机权限被禁止啦！"), answers);
    }

    @Test
    public void initSDKReportsSuccessOnceTheFaceExtensionIsConfigured() {
        initSDK();
        assertEquals(json("{\"type\":\"onSuccess\",\"data\":\"init success\"}"), callback.last());
        ExtensionConfig config = configAtCallback.get(0);
        // appSecret maps to appSecretS and recognitionChnlID maps to chnlId; safeConsoleAddr stays
        // null because the face config has no value for it.
        assertEquals(Arrays.asList("sec", "C1", null), Arrays.asList(config.appSecretS, config.chnlId, config.safeConsoleAddr));
        assertTrue(config.isDetectFailReg);
        assertEquals(app, config.application);

        // Without appKey, init reports onFailed.
        module.initSDK(json("{\"productId\":\"P1\"}"), callback);
        assertEquals("onFailed", ((JSONObject) callback.last()).getString("type"));
    }

    @Test
    public void initSDKOptionRules() {
        CCBSDKManager manager = CCBSDKManager.getInstance(page);
        // A null object, an empty key or a missing key gives the default; a key present with a
        // null value gives null, not the default.
        assertEquals("d", manager.getString(null, "k", "d"));
        assertEquals("d", manager.getString(json("{\"k\":\"v\"}"), "", "d"));
        assertEquals("d", manager.getString(json("{}"), "k", "d"));
        assertNull(manager.getString(json("{\"k\":null}"), "k", "d"));
        // signRequestHTTPHeader wins over signHeaders; signHeaders is used only when the first is
        // absent.
        module.initSDK(json("{\"signRequestHTTPHeader\":{\"a\":\"1\"},\"signHeaders\":{\"b\":\"2\"}}"), callback);
        assertEquals(json("{\"a\":\"1\"}"), CCBSDK.signRequestHTTPHeader);
        module.initSDK(json("{\"signHeaders\":{\"b\":\"2\"}}"), callback);
        assertEquals(json("{\"b\":\"2\"}"), CCBSDK.signRequestHTTPHeader);
    }

    @Test
    public void loadServiceOpensTheCustomizedOrTheSDKPage() {
        initSDK();
        // customized is taken as true when absent, so CCBH5CustomActivity opens with productId and
        // sceneId from init and with thirdParams serialized to a JSON string in "params".
        module.loadService(json("{\"thirdParams\":{\"u\":\"1\"}}"));
        Intent custom = shadowOf(app).getNextStartedActivity();
        assertEquals(CCBH5CustomActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(Arrays.asList("P1", "S1", "{\"u\":\"1\"}"), Arrays.asList(custom.getStringExtra("productId"),
                custom.getStringExtra("sceneId"), custom.getStringExtra("params")));
        // customized false opens the SDK's own page instead, and closeBtnColor is passed on as an
        // extra.
        module.loadService(json("{\"customized\":false,\"closeBtnColor\":\"#FF0000\"}"));
        Intent sdkPage = shadowOf(app).getNextStartedActivity();
        assertEquals(CCBBaseWebViewActivity.class.getName(), sdkPage.getComponent().getClassName());
        assertEquals("#FF0000", sdkPage.getStringExtra("closeBtnColor"));
    }

    @Test
    public void requestsFromTheH5PageReachJSAndGetTheirAnswer() {
        initSDK();
        List<String> answers = new ArrayList<>();
        // A request from the page is forwarded to JS as onCCBRequest, with the eventId and the raw
        // params string; its handle waits until responseToCCB sends the JSON back as a string.
        CCBSDK.instance().listener.invokeOtherSDKWithHandle("ev1", "{\"n\":1}", answers::add);
        assertEquals(json("{\"type\":\"onCCBRequest\",\"data\":{\"eventId\":\"ev1\",\"fromH5params\":\"{\\\"n\\\":1}\"}}"),
                callback.last());
        module.responseToCCB(json("{\"ok\":true}"));
        assertEquals(Arrays.asList("{\"ok\":true}"), answers);

        // The four-argument overload opens another SDK page from the application context, which is
        // why it needs FLAG_ACTIVITY_NEW_TASK.
        CCBSDK.instance().listener.invokeOtherSDKWithHandle("P2", "S2", "#000000", Collections.singletonMap("x", "y"));
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(CCBBaseWebViewActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("P2", other.getStringExtra("productId"));
        assertTrue((other.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        CCBSDK.instance().listener.onReceiveH5Result("{\"r\":1}");
        assertEquals(json("{\"type\":\"onReceiveH5Result\",\"data\":\"{\\\"r\\\":1}\"}"), callback.last());
    }

    @Test
    public void resumingThePageReportsTheBankResult() {
        initSDK();
        Intent intent = new Intent().putExtra("from_bankabc_param", "paid");
        // A new page started with from_bankabc_param makes the module answer code 0 with that
        // value as data.
        Robolectric.buildActivity(PandoraEntryActivity.class, intent).setup();
        assertEquals(json("{\"code\":0,\"data\":\"paid\"}"), callback.last());
    }
}
