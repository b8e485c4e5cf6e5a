/*
 * Tests CCBFaceModule and its PermissionUtil under Robolectric. setUp registers the plugin through
 * CCBFaceAppProxy, gets a page and a module bound to it from testhost.Host, and clears
 * EsafeProbeOffline's types. Most tests pass a Host.Callback and assert on the values it recorded,
 * in call order. The FaceInstance and EsafeProbeOffline instances from getInstance are read back
 * to see what the module passed on to them.
 */
package cn.alralio.ccbface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import cn.alralio.ccbface.utils.PermissionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ccb.facelib.impl.FaceInstance;
import com.ccb.riskstublib.EsafeProbeOffline;
import com.misarel.everisk00.core.OfflineType;
import com.tendyron.liveness.impl.LivenessFace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testhost.Host;

@RunWith(RobolectricTestRunner.class)
public class CCBFaceModuleTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private Activity page;
    private CCBFaceModule module;
    private final Host.Callback callback = new Host.Callback();

    @Before
    public void setUp() throws Exception {
        new CCBFaceAppProxy().onCreate(RuntimeEnvironment.getApplication());
        page = Host.page();
        module = Host.module(CCBFaceModule.class, page);
        // Cleared because initFaceSDKReportsInitAndPassesParams sets it, and
        // initRiskDataMapsTheOfflineTypes asserts it is still null after an init that has no
        // offlineTypeList.
        EsafeProbeOffline.getInstance().types = null;
    }

    /**
     * Answers the page's latest request with one result for every permission and delivers it
     * straight to the module; unlike the host example, it grants nothing in the shadow
     * application.
     */
    private void answerPermissions(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void permissionChecksAnswerOnceTheResultArrives() {
        module.checkCameraPermission(callback);
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(callback.values.isEmpty());
        answerPermissions(DENIED);
        module.checkStoragePermission(callback);
        answerPermissions(GRANTED);
        assertEquals(Arrays.asList("false", "true"), callback.values);
    }

    @Test
    public void permissionResultBranches() {
        List<String> answers = new ArrayList<>();
        PermissionUtil util = PermissionUtil.getInstance();
        util.checkStoragePermission(page, (suc, msg) -> answers.add(suc + ":" + msg));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 40 is not this util's storage request, so the result is ignored and nothing
        // is answered.
        util.onRequestPermissionsResult(40, storage, new int[]{DENIED, DENIED});
        assertTrue(answers.isEmpty());
        // Under code 39, an empty results array answers false with an empty message. GRANTED plus
        // DENIED answers false with the message tied to the denied second permission,
        // WRITE_EXTERNAL_STORAGE.
        util.onRequestPermissionsResult(39, storage, new int[0]);
        util.onRequestPermissionsResult(39, storage, new int[]{GRANTED, DENIED});
        assertEquals(Arrays.asList("false:", "false:存储卡写权限被禁止啦！"), answers);
    }

    @Test
    public void initFaceSDKReportsInitAndPassesParams() {
        JSONObject params = JSON.parseObject("{\"offlineTypeList\":[\"OfflineType.ROOT\",\"OfflineType.DEBUG\"],"
                + "\"appKey\":\"k1\",\"faceDetectURL\":\"https://face.example.com\",\"txCode\":\"T9\","
                + "\"Cst_Nm\":\"张三\",\"Crdt_No\":\"110\",\"Stm_Chnl_ID\":\"C1\"}");
        // appKey goes to esafeKey and faceDetectURL goes to url; txCode is set both on the
        // instance and in params, and Cst_ID stays null because it is not in the input.
        module.initFaceSDK(params, callback);
        assertEquals(JSON.parseObject("{\"type\":\"onFaceInit\",\"data\":false}"), callback.last());
        FaceInstance face = FaceInstance.getInstance();
        assertEquals(Arrays.asList("k1", "https://face.example.com", "T9"), Arrays.asList(face.esafeKey, face.url, face.txCode));
        assertEquals(Arrays.asList("张三", "110", "C1", "T9", null),
                Arrays.asList(face.params.Cst_Nm, face.params.Crdt_No, face.params.Stm_Chnl_ID, face.params.txCode, face.params.Cst_ID));
    }

    @Test
    public void initFaceSDKReportsInitErrWhenAStepThrows() {
        // A string where a list is expected makes one init step throw; the module reports this as
        // an onInitErr event instead of letting the exception out.
        module.initFaceSDK(JSON.parseObject("{\"offlineTypeList\":\"not a list\"}"), callback);
        assertEquals("onInitErr", ((JSONObject) callback.last()).getString("type"));
    }

    @Test
    public void initRiskDataMapsTheOfflineTypes() {
        // Without offlineTypeList, types stays null and init still reports data false.
        module.initFaceSDK(JSON.parseObject("{\"appKey\":\"k1\"}"), callback);
        assertNull(EsafeProbeOffline.getInstance().types);
        assertEquals(false, ((JSONObject) callback.last()).get("data"));
        module.initFaceSDK(JSON.parseObject("{\"offlineTypeList\":[\"OfflineType.ROOT\",\"ROOT\",\"OfflineType.HTTP_PROXY\","
                + "\"OfflineType.MULTI_OPEN\",\"OfflineType.ROOT\"]}"), callback);
        // Only entries with the "OfflineType." prefix map to constants; bare "ROOT" is dropped,
        // and the repeated ROOT is kept, so five inputs give four types in input order.
        assertEquals(Arrays.asList(OfflineType.ROOT, OfflineType.HTTP_PROXY, OfflineType.MULTI_OPEN, OfflineType.ROOT),
                EsafeProbeOffline.getInstance().types);
    }

    @Test
    public void startDetectReportsTheResultAndKeepsSequences() {
        module.initFaceSDK(JSON.parseObject("{\"appKey\":\"k1\"}"), callback);
        // The second startDetect has no Sequences, yet the length stays 2: a missing key keeps the
        // earlier setting.
        module.startDetect(JSON.parseObject("{\"voice\":true,\"Sequences\":2}"));
        module.startDetect(JSON.parseObject("{\"voice\":false}"));
        assertEquals(2, FaceInstance.getInstance().sequences.length);
        JSONObject data = ((JSONObject) callback.last()).getJSONObject("data");
        // The detection result arrives as an onFaceDected event whose data carries resultCode and
        // message.
        assertEquals("onFaceDected", ((JSONObject) callback.last()).getString("type"));
        assertEquals(FaceInstance.NO_CAMERA, data.getString("resultCode"));
        assertEquals("no camera here", data.getString("message"));
    }

    @Test
    public void versionsAndRiskResult() {
        module.getFaceVersion(callback);
        module.getLivenessFaceVersion(callback);
        module.getRiskResult(callback);
        // Each getter answers once, in call order; the risk result is the string "{}".
        assertArrayEquals(new Object[]{FaceInstance.getInstance().getVersion(), LivenessFace.getInstance().getVersion(), "{}"},
                callback.values.toArray());
    }
}
