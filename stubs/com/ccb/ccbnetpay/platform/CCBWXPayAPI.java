// Stand-in for the bank's WeChat pay helper: it hands on to the real WeChat SDK.
package com.ccb.ccbnetpay.platform;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CCBWXPayAPI {
    private static final CCBWXPayAPI instance = new CCBWXPayAPI();

    public static CCBWXPayAPI getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }
}
