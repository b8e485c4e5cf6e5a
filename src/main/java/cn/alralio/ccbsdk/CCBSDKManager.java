/*
 * Bridges uni-app JavaScript calls to the CCB SDK and sends the SDK's events back to JavaScript
 * through one kept-alive callback. A single shared instance holds the product id, scene id and
 * face-identify config read in initSDK. loadService and the init-success handler reuse those
 * values, so initSDK has to run first. SDK events arrive through the SDKInitListener methods, and
 * callback wraps them as {type, data}; onPayCallback sends {code, data} instead. The listener
 * handed over with an H5 request is kept so that responseToCCB can answer it later.
 */
package cn.alralio.ccbsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ccbsdk.api.CCBSDK;
import com.ccbsdk.api.ResponseThirdSDKListener;
import com.ccbsdk.api.SDKInitListener;
import com.ccbsdk.entity.ExtensionConfig;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.Map;

/**
 * 单例模式
 */
public class CCBSDKManager implements SDKInitListener {
    /**
     * Created once by getInstance; the context passed on the first call decides whether the
     * lifecycle hook is registered.
     */
    private static CCBSDKManager instance;

    /**
     * Listener from the latest invokeOtherSDKWithHandle request; each new request replaces it, and
     * responseToCCB answers only that one.
     */
    private ResponseThirdSDKListener ccbListenerHandle;

    private String productId;
    private String sceneId;
    private JSONObject faceIdentifyConfig;

    /**
     * Set by both initSDK and setPayCallback; whichever call sets it last receives every later
     * event from callback and from onPayCallback.
     */
    private UniJSCallback mPayCallback = null;
    private Application application;

    /**
     * Only an Activity context yields an Application and the lifecycle hook. Any other context
     * leaves application null until setApplication is called, which initFaceIdentify and the H5
     * open below rely on.
     */
    private CCBSDKManager(Context context) {
        if (context instanceof Activity) {
            this.application = ((Activity) context).getApplication();
            if (this.application != null) {
                this.application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
        }
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Double-checked lazy creation; later calls ignore their context, so only the first caller's
     * context reaches the constructor.
     */
    public static CCBSDKManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CCBSDKManager.class) {
                if (instance == null) {
                    instance = new CCBSDKManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor registers it, even though it is declared later.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity != null) {
                    String topName = activity.getClass().getName();
                    // Only resumes of this entry activity report anything: code 0 and the string
                    // extra from its current intent. If that extra is null, onPayCallback sends
                    // the code alone.
                    if ("io.dcloud.PandoraEntryActivity".equals(topName)) {
                        String resultString = activity.getIntent().getStringExtra("from_bankabc_param");
                        onPayCallback(0, resultString);
                    }
                }
            }
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }
        };

    public void setPayCallback(UniJSCallback callback) {
        this.mPayCallback = callback;
    }

    /**
     * Builds {code, data} and keeps the JS callback alive for later events; data goes through
     * JSON.toJSON and is left out when null, e.g. (0, null) sends just code 0.
     */
    public void onPayCallback(int code, Object data) {
        if (mPayCallback != null) {
            JSONObject result = new JSONObject();
            result.put("code", code);
            if (data != null) {
                result.put("data", JSON.toJSON(data));
            }
            mPayCallback.invokeAndKeepAlive(result);
        }
    }

    /**
     * Returns defaultVal when the object is null or the key is empty or absent. A key that is
     * present with a null value returns null, not the default.
     */
    String getString(JSONObject object, String key, String defaultVal) {
        if (object != null) {
            if (!TextUtils.isEmpty(key) && object.containsKey(key)) {
                return object.getString(key);
            } else {
                return defaultVal;
            }
        } else {
            return defaultVal;
        }
    }

    /**
     * 初始化SDK
     * @desc 初始化SDK
     */
    public void initSDK(Context context, JSONObject params, UniJSCallback callback) {
        // This callback replaces any earlier one and also receives every later SDK event, not just
        // the init result.
        mPayCallback = callback;
        String appKey = getString(params, "appKey", "");
        String bPublicUrl = getString(params, "bPublicUrl", "");
        String bPublicKey = getString(params, "bPublicKey", "");
        String sPublicUrl = getString(params, "sPublicUrl", "");
        String sPublicKey = getString(params, "sPublicKey", "");

        if (params != null) {
            // signRequestHTTPHeader wins when both keys are given; if neither is present, no
            // header is set.
            if (params.containsKey("signRequestHTTPHeader")) {
                CCBSDK.setSignRequestHTTPHeader(params.getJSONObject("signRequestHTTPHeader"));
            } else if (params.containsKey("signHeaders")) {
                CCBSDK.setSignRequestHTTPHeader(params.getJSONObject("signHeaders"));
            }
            if (params.containsKey("specialRequirements")) {
                CCBSDK.setSpecialRequirements(params.getJSONObject("specialRequirements"));
            }
        }

        String customerToken = getString(params, "custToken", "");

        // Stored for loadService and onSuccess, which read them after this method returns.
        productId = getString(params, "productId", "");
        sceneId = getString(params, "sceneId", "");
        faceIdentifyConfig = params != null ? params.getJSONObject("faceIdentifyConfig") : null;
        // Passing this as the listener routes the init result to onSuccess or onFailed and later
        // SDK requests to the handlers below.
        CCBSDK.instance().initSDK(context, appKey, bPublicUrl, bPublicKey, sPublicUrl, sPublicKey,
                customerToken, this);
    }

    /**
     * Sets only the extension fields whose keys are present, so a null params configures the
     * application alone. That application is whatever the constructor or setApplication left,
     * possibly null.
     */
    public void initFaceIdentify(JSONObject params) {
        ExtensionConfig extensionConfig = new ExtensionConfig();
        extensionConfig.setApplication(application);

        if (params != null) {
            if (params.containsKey("appSecret")) {
                extensionConfig.setFaceSDK_appSecretS(params.getString("appSecret"));
            }
            if (params.containsKey("testURL")) {
                extensionConfig.setFaceSDK_safeConsoleAddr(params.getString("testURL"));
            }
            if (params.containsKey("recognitionChnlID")) {
                extensionConfig.setFaceSDK_chnlId(params.getString("recognitionChnlID"));
            }
            if (params.containsKey("recognitionChnlTxnCD")) {
                extensionConfig.setFaceSDK_chnlTxnCd(params.getString("recognitionChnlTxnCD"));
            }
            if (params.containsKey("deteExepInfo")) {
                extensionConfig.setFaceSDK_isDeteExepInfo(params.getBoolean("deteExepInfo"));
            }
            if (params.containsKey("detectFailReg")) {
                extensionConfig.setFaceSDK_isDetectFailReg(params.getBoolean("detectFailReg"));
            }
        }

        // 配置人脸识别的扩展参数
        CCBSDK.configureExtendFuncParam(extensionConfig);

    }

    /**
     * Does nothing for null params. productId and sceneId come from the last initSDK: they are
     * empty strings if init found no value and null if init never ran.
     */
    public void loadService(Context context, JSONObject params) {
        if (params != null) {
            JSONObject thirdParams = params.getJSONObject("thirdParams");
            // customized defaults to true, which opens the custom activity by class name. Only an
            // explicit false opens the plain H5 page with closeBtnColor.
            boolean isCustomized = true;
            if (params.containsKey("customized")) {
                isCustomized = params.getBooleanValue("customized");
            }

            if (isCustomized) {
                CCBSDK.instance().intoCustomizedH5Activity(context, productId, sceneId, thirdParams, "cn.alralio.ccbsdk.CCBH5CustomActivity");
            } else {
                String closeBtnColor = getString(params, "closeBtnColor", "");
                CCBSDK.instance().intoH5Activity(context, productId, sceneId, thirdParams, closeBtnColor);
            }
        }
    }

    /**
     * Serializes params for the listener saved by the last H5 request; does nothing if no request
     * has arrived yet.
     */
    public void responseToCCB(JSONObject params) {
        if (ccbListenerHandle != null) {
            ccbListenerHandle.onRespSDKWithHandle(params.toJSONString());
        }
    }

    /**
     * 初始化成功的回调
     * @desc 初始化成功的回调
     */
    @Override
    public void onSuccess(String message) {
        // 发送初始化成功的消息
        initFaceIdentify(faceIdentifyConfig);
        // Face setup runs before JS hears of success and uses the config stored by initSDK.
        callback("onSuccess", message);
    }

    /**
     * 初始化失败的回调
     * @desc 初始化失败的回调
     */
    @Override
    public void onFailed(String message) {
        // 发送初始化失败的消息
        callback("onFailed", message);
    }

    /**
     * 处理事件接口
     */
    @Override
    public void invokeOtherSDKWithHandle(String eventId, String fromH5params, ResponseThirdSDKListener listener) {
        // 保存回调
        this.ccbListenerHandle = listener;

        // JS receives type onCCBRequest with eventId and fromH5params, and answers through
        // responseToCCB, which reaches the listener saved above.
        JSONObject data = new JSONObject();
        data.put("eventId", eventId);
        data.put("fromH5params", fromH5params);

        callback("onCCBRequest", data);
    }


    /**
     * 处理事件接口，打开H5页面
     */
    @Override
    public void invokeOtherSDKWithHandle(String productId, String sceneId, String closeBtnColor, Map params) {
        // Uses the stored Application as context, so this depends on the constructor or
        // setApplication having set it.
        CCBSDK.instance().intoH5Activity(application, productId, sceneId, params, closeBtnColor);
    }

    /**
     * 接收H5页面返回的结果
     */
    @Override
    public void onReceiveH5Result(String jsonStr) {
        callback("onReceiveH5Result", jsonStr);
    }

    // 统一调用回调函数
    private void callback(String type, Object data) {
        // Unlike onPayCallback, data is put into the result even when it is null.
        if (mPayCallback != null) {
            JSONObject result = new JSONObject();
            result.put("type", type);
            result.put("data", JSON.toJSON(data));
            mPayCallback.invokeAndKeepAlive(result);
        }
    }

}
