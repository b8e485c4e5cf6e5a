/*
 * uni-app module whose JS methods delegate to the PermissionUtil and CCBFaceManager singletons;
 * the host's permission results are forwarded to PermissionUtil so pending checks can complete.
 */
package cn.alralio.ccbface;

import android.app.Activity;
import android.app.Application;

import cn.alralio.ccbface.utils.PermissionUtil;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class CCBFaceModule extends UniModule {

    @UniJSMethod
    public void checkCameraPermission(final UniJSCallback callback) {
        // The module context is cast to Activity, so these calls assume the module runs inside an
        // Activity. JS receives the string "true" or "false", and the message is dropped.
        PermissionUtil.getInstance().checkCameraPermission((Activity) mUniSDKInstance.getContext(), new PermissionUtil.OnPermissionListener() {
            @Override
            public void onCompleted(boolean suc, String msg) {
                callback.invoke(Boolean.toString(suc));
            }
        });
    }

    @UniJSMethod
    public void checkStoragePermission(final UniJSCallback callback) {
        PermissionUtil.getInstance().checkStoragePermission((Activity) mUniSDKInstance.getContext(), new PermissionUtil.OnPermissionListener() {
            @Override
            public void onCompleted(boolean suc, String msg) {
                callback.invoke(Boolean.toString(suc));
            }
        });
    }

    /**
     * Without this forwarding, PermissionUtil never sees request results and a pending check's
     * listener is never called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    CCBFaceManager ccbfaceManager() {
        return CCBFaceManager.getInstance();
    }

    @UniJSMethod
    public void initFaceSDK(JSONObject params, UniJSCallback callback) {
        // The application context is used for SDK setup, and callback becomes the manager's event
        // callback for later detection results too.
        ccbfaceManager().initFaceModule((Application) mUniSDKInstance.getContext().getApplicationContext(), params, callback);
    }

    @UniJSMethod
    public void startDetect(JSONObject params) {
        // Detection results arrive through the callback stored by initFaceSDK, not through this
        // method.
        ccbfaceManager().startDetect((Activity) mUniSDKInstance.getContext(), params);
    }

    @UniJSMethod
    public void getFaceVersion(final UniJSCallback callback) {
        ccbfaceManager().getFaceVersion(callback);
    }

    @UniJSMethod
    public void getLivenessFaceVersion(final UniJSCallback callback) {
        ccbfaceManager().getLivenessFaceVersion(callback);
    }

    @UniJSMethod
    public void getRiskResult(final UniJSCallback callback) {
        ccbfaceManager().getRiskResult(callback);
    }

}
