/*
 * When the uni-app host application starts, registers CCBWebViewComponent under the tag
 * "ccb_webview" so pages can use it. A registration error is printed and ignored, and
 * sub-processes register nothing.
 */
package cn.alralio.ccbwebview;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKEngine;

public class CCBWebViewAppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {
        try {
            UniSDKEngine.registerUniComponent("ccb_webview", CCBWebViewComponent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubProcessCreate(Application application) {

    }
}
