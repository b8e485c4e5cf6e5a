// Stand-in for the bank's SDK, which is backed by the bank's server: it keeps what it is given, answers initSDK by whether an appKey is there, and opens its pages.
package com.ccbsdk.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ccbsdk.entity.ExtensionConfig;
import com.ccbsdk.ui.activity.CCBBaseWebViewActivity;

import org.json.JSONObject;

import java.util.Map;

public class CCBSDK {
    private static final CCBSDK instance = new CCBSDK();

    public static Map<String, Object> signRequestHTTPHeader;
    public static Map<String, Object> specialRequirements;
    public static ExtensionConfig extensionConfig;
    public SDKInitListener listener;

    public static CCBSDK instance() {
        return instance;
    }

    public static void setSignRequestHTTPHeader(Map<String, Object> header) {
        signRequestHTTPHeader = header;
    }

    public static void setSpecialRequirements(Map<String, Object> requirements) {
        specialRequirements = requirements;
    }

    public static void configureExtendFuncParam(ExtensionConfig config) {
        extensionConfig = config;
    }

    public void initSDK(Context context, String appKey, String bPublicUrl, String bPublicKey, String sPublicUrl,
                        String sPublicKey, String customerToken, SDKInitListener listener) {
        this.listener = listener;
        // Only appKey is checked, and the listener is answered synchronously; the context, URLs,
        // keys and customer token are ignored.
        if (TextUtils.isEmpty(appKey)) {
            listener.onFailed("appKey is missing");
        } else {
            listener.onSuccess("init success");
        }
    }

    public void intoCustomizedH5Activity(Context context, String productId, String sceneId, Map params, String activityName) {
        open(context, new Intent().setComponent(new ComponentName(context, activityName)), productId, sceneId, params);
    }

    public void intoH5Activity(Context context, String productId, String sceneId, Map params, String closeBtnColor) {
        Intent intent = new Intent(context, CCBBaseWebViewActivity.class).putExtra("closeBtnColor", closeBtnColor);
        open(context, intent, productId, sceneId, params);
    }

    private void open(Context context, Intent intent, String productId, String sceneId, Map params) {
        intent.putExtra("productId", productId).putExtra("sceneId", sceneId);
        intent.putExtra("params", params == null ? null : new JSONObject(params).toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
