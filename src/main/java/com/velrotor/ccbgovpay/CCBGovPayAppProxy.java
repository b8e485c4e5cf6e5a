/*
 * On uni-app application start, installs the Helper from com.secneo.sdk and then watches every
 * activity. A WeChat pay entry activity, matched by a class name ending in
 * .wxapi.WXPayEntryActivity, is passed to CCBGovPayManager on both create and resume. The manager
 * remembers the last intent it handled, so the second call for the same launch does nothing and a
 * payment result reaches the module once.
 */
package com.velrotor.ccbgovpay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.secneo.sdk.Helper;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class CCBGovPayAppProxy implements UniAppHookProxy {


    @Override
    public void onCreate(Application application) {
        // Called before the callbacks are registered, so it runs ahead of any activity event this
        // proxy sees.
        Helper.install(application);
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public void onSubProcessCreate(Application application) {

    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(activity != null) {
                String className = activity.getClass().getName();
                if(className.endsWith(".wxapi.WXPayEntryActivity")){
                    CCBGovPayManager.getInstance().handleWXEntryIntent(activity);
                }
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if(activity != null) {
                String className = activity.getClass().getName();
                // Resume repeats the create check; a duplicate intent is ignored by the manager.
                if (className.endsWith(".wxapi.WXPayEntryActivity")) {
                    CCBGovPayManager.getInstance().handleWXEntryIntent(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
}
