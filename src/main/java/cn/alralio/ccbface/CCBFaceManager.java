/*
 * Process-wide singleton that drives the face-detection SDK for the uni-app module. initFaceModule
 * installs three helper libraries, starts offline risk probing from the offlineTypeList names,
 * then configures the shared FaceInterface from the same params. startDetect uses that instance,
 * so it must follow initFaceModule, or face is still null. Results return as {type, data} events
 * through one stored JS callback that is kept alive, so a single callback receives onFaceInit or
 * onInitErr and later each onFaceDected.
 */
package cn.alralio.ccbface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarel.everisk00.core.OfflineType;
import com.ccb.facelib.bean.ParamsBean;
import com.ccb.facelib.impl.FaceInstance;
import com.ccb.facelib.impl.FaceInterface;
import com.ccb.facelib.util.ESafeUtils;
import com.ccb.riskstublib.EsafeProbeOffline;
import com.secneo.ccbFa.Helper;
import com.tendyron.liveness.impl.LivenessFace;
import com.tendyron.liveness.impl.OnCompareResultListener;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

public class CCBFaceManager {

    private static CCBFaceManager instance;
    private FaceInterface face;
    /**
     * The count passed through face.getSequences. It starts at 3 and keeps the last value given in
     * startDetect params, so a later call without the key reuses the previous one.
     */
    private int Sequences = 3;
    /**
     * Receives every event from callback(). It is replaced by setPayCallback and by each
     * initFaceModule call; while it is null, events are dropped.
     */
    private UniJSCallback mCallback = null;
    private ParamsBean paramsBean;

    private CCBFaceManager() {
    }

    public static CCBFaceManager getInstance() {
        if (instance == null) {
            synchronized (CCBFaceManager.class) {
                if (instance == null) {
                    instance = new CCBFaceManager();
                }
            }
        }
        return instance;
    }

    public void setPayCallback(UniJSCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The three installs run before any SDK use. A Throwable from any step, including risk or face
     * setup, skips onFaceInit and reports its message as onInitErr. onFaceInit carries only the
     * risk-probe result, so it can be false even though initFace ran.
     */
    public void initFaceModule(Application application, JSONObject params, UniJSCallback callback) {
        mCallback = callback;
        try {
            Helper.install(application);
            com.secneo.ccbFl.Helper.install(application);
            com.secneo.ccbEsafe.Helper.install(application);

            boolean initSuc = initRiskData(application, params);
            initFace(params);

            callback("onFaceInit", initSuc);
        } catch (Throwable e) {
            e.printStackTrace();
            callback("onInitErr", e.getMessage());
        }
    }

    /**
     * Maps each listed name, such as "OfflineType.ROOT", to its enum constant; unrecognised names
     * are skipped silently, and a null array passes an empty list. Without the offlineTypeList
     * key, probing is not started and false is returned.
     */
    private boolean initRiskData(Context context, JSONObject params) {
        if (params != null && params.containsKey("offlineTypeList")) {
            JSONArray jsonArray = params.getJSONArray("offlineTypeList");
            List<OfflineType> list = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    final String typeName = jsonArray.getString(i);
                    if ("OfflineType.ROOT".equals(typeName)) {
                        list.add(OfflineType.ROOT);
                    } else if ("OfflineType.RISK_FRAME".equals(typeName)) {
                        list.add(OfflineType.RISK_FRAME);
                    } else if ("OfflineType.RISK_ENV".equals(typeName)) {
                        list.add(OfflineType.RISK_ENV);
                    } else if ("OfflineType.EMULATOR".equals(typeName)) {
                        list.add(OfflineType.EMULATOR);
                    } else if ("OfflineType.MULTI_OPEN".equals(typeName)) {
                        list.add(OfflineType.MULTI_OPEN);
                    } else if ("OfflineType.UDID".equals(typeName)) {
                        list.add(OfflineType.UDID);
                    } else if ("OfflineType.INJECT".equals(typeName)) {
                        list.add(OfflineType.INJECT);
                    } else if ("OfflineType.DEBUG".equals(typeName)) {
                        list.add(OfflineType.DEBUG);
                    } else if ("OfflineType.HTTP_PROXY".equals(typeName)) {
                        list.add(OfflineType.HTTP_PROXY);
                    }
                }
            }
            return EsafeProbeOffline.getInstance().initRiskData(context, list);
        }
        return false;
    }

    /**
     * A null params stops right after face is fetched. Otherwise only keys present are copied,
     * leaving SDK and bean defaults for absent ones. txCode goes both to setTXCODE and into the
     * bean, which is handed over whole by setParams at the end.
     */
    private void initFace(JSONObject params) {
        face = FaceInstance.getInstance();
        if (face == null || params == null) {
            return;
        }
        if (params.containsKey("appKey")) {
            face.setEsafeKey(params.getString("appKey"));
        }
        if (params.containsKey("faceDetectURL")) {
            face.setmURL(params.getString("faceDetectURL"));
        }
        if (params.containsKey("txCode")) {
            face.setTXCODE(params.getString("txCode"));
        }

        ParamsBean paramsBean = new ParamsBean();
        if (params.containsKey("Comm_Auth_Fields")) {
            paramsBean.Comm_Auth_Fields = params.getString("Comm_Auth_Fields");
        }
        if (params.containsKey("Stm_Chnl_ID")) {
            paramsBean.Stm_Chnl_ID = params.getString("Stm_Chnl_ID");
        }
        if (params.containsKey("Stm_Chnl_Txn_CD")) {
            paramsBean.Stm_Chnl_Txn_CD = params.getString("Stm_Chnl_Txn_CD");
        }
        if (params.containsKey("Cst_ID")) {
            paramsBean.Cst_ID = params.getString("Cst_ID");
        }
        if (params.containsKey("Cst_Nm")) {
            paramsBean.Cst_Nm = params.getString("Cst_Nm");
        }
        if (params.containsKey("Crdt_No")) {
            paramsBean.Crdt_No = params.getString("Crdt_No");
        }
        if (params.containsKey("Rmrk_1_Rcrd_Cntnt")) {
            paramsBean.Rmrk_1_Rcrd_Cntnt = params.getString("Rmrk_1_Rcrd_Cntnt");
        }
        if (params.containsKey("txCode")) {
            paramsBean.txCode = params.getString("txCode");
        }

        face.setParams(paramsBean);
    }

    /**
     * difficulty defaults to 0 when absent, while Sequences falls back to the stored field. params
     * must not be null.
     */
    public void startDetect(final Activity activity, JSONObject params) {
        int difficulty = 0;

        if (params.containsKey("difficulty")) {
            difficulty = params.getInteger("difficulty");
        }
        if (params.containsKey("Sequences")) {
            Sequences = params.getInteger("Sequences");
        }
        boolean voice = params.getBoolean("voice");
        face.startDetect(activity, difficulty, voice, face.getSequences(Sequences), new OnCompareResultListener() {
            @Override
            public void onCompareResult(final String resultCode, final String message) {
                // The result is posted to the activity's UI thread before being emitted as an
                // onFaceDected event holding resultCode and message.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject params = new JSONObject();
                        params.put("resultCode", resultCode);
                        params.put("message", message);
                        callback("onFaceDected", params);
                    }
                });
            }
        });
    }

    /**
     * Version and risk queries answer once through the caller's own callback, not through the
     * stored event callback.
     */
    public void getFaceVersion(UniJSCallback callback) {
        String faceVersion = FaceInstance.getInstance().getVersion();
        callback.invoke(faceVersion);
    }

    public void getLivenessFaceVersion(UniJSCallback callback) {
        String livenessFaceVersion = LivenessFace.getInstance().getVersion();
        callback.invoke(livenessFaceVersion);
    }

    /**
     * Returns defValue when params is null, key is empty or key is absent. A key present with a
     * null value yields null, not defValue.
     */
    String getString(JSONObject params, String key, String defValue) {
        if (params == null || TextUtils.isEmpty(key) || !params.containsKey(key)) {
            return defValue;
        }
        return params.getString(key);
    }

    /**
     * JSON.toJSON converts data first, so type "onFaceInit" with true gives
     * {"type":"onFaceInit","data":true}. invokeAndKeepAlive leaves the callback usable, which the
     * repeated events rely on.
     */
    private void callback(final String type, Object data) {
        if (mCallback == null) {
            return;
        }
        final JSONObject event = new JSONObject();
        event.put("type", type);
        event.put("data", JSON.toJSON(data));
        mCallback.invokeAndKeepAlive(event);
    }

    public void getRiskResult(UniJSCallback callback) {
        callback.invoke(new ESafeUtils().getRiskResult());
    }
}
