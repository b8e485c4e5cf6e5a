/*
 * Subclasses the SDK's base web-view activity and only forwards onCreate, adding no behavior of
 * its own.
 */
package cn.alralio.ccbsdk;

import android.os.Bundle;

import com.ccbsdk.ui.activity.CCBBaseWebViewActivity;

public class CCBH5CustomActivity extends CCBBaseWebViewActivity {
    private static final String TAG = "CCBH5CustomActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

}
