/*
 * Empty uni-app application hooks: the main-process and sub-process creation callbacks both do
 * nothing.
 */
package cn.alralio.ccbface;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class CCBFaceAppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onSubProcessCreate(Application application) {

    }
}
