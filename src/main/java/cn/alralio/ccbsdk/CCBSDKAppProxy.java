/*
 * Implements the uni-app application hook with empty handlers, so app and sub-process creation run
 * no extra setup.
 */
package cn.alralio.ccbsdk;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class CCBSDKAppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {
    }
    @Override
    public void onSubProcessCreate(Application application) {

    }
}
