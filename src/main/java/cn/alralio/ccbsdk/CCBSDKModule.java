/*
 * Exposes the plugin's JavaScript methods to uni-app. SDK work goes to the shared manager and the
 * phone-permission check goes to the permission helper. The manager is looked up with the page's
 * context on every call, but only the context of the first lookup is used to create it. Permission
 * results reach the helper through onRequestPermissionsResult, and that forwarding is what fires
 * the check's listener.
 */
package cn.alralio.ccbsdk;

import android.app.Activity;

import cn.alralio.ccbsdk.utils.PermissionUtil;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class CCBSDKModule extends UniModule {


    @UniJSMethod
    public void checkPhonePermission(final UniJSCallback callback) {
        // Casts the page context to an Activity. The JS callback gets "true" or "false" as a
        // string, and any denial message is dropped.
        Activity activity = (Activity) mUniSDKInstance.getContext();
        PermissionUtil.getInstance().checkPhonePermission(activity, new PermissionUtil.OnPermissionListener() {
            @Override
            public void onCompleted(boolean success, String msg) {
                callback.invoke(Boolean.toString(success));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    CCBSDKManager ccbsdkManager() {
      return CCBSDKManager.getInstance(this.mUniSDKInstance.getContext());
    }
    @UniJSMethod
    public void initSDK(JSONObject options, UniJSCallback callback) {
        ccbsdkManager().initSDK(this.mUniSDKInstance.getContext(), options, callback);
    }


    @UniJSMethod
    public void loadService(JSONObject options) {
        ccbsdkManager().loadService(this.mUniSDKInstance.getContext(), options);
    }

    @UniJSMethod
    public void responseToCCB(JSONObject options) {
        ccbsdkManager().responseToCCB(options);
    }

}
