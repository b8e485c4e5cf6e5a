// Stand-in for the bank SDK's H5 page: an Activity that shows a WebView; the bank's pages are not here to load.
package com.ccbsdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class CCBBaseWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WebView(this));
    }
}
