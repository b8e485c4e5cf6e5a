/*
 * Tests UnifyPayModule's pay channels and the ways a result comes back, under Robolectric. setUp
 * registers the plugin through UnifyPayProxy, binds the module to a page and runs initSDK with an
 * appId. Tests read the requests sent by UPPayAssistEx's static fields and by UnifyPayPlugin's
 * lastRequest. They read answers from the Host.Callback handed to pay.
 */
package com.dravevia.unifypay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.unionpay.UPPayAssistEx;

import io.dcloud.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testhost.Host;

@RunWith(RobolectricTestRunner.class)
public class UnifyPayModuleTest {
    private Activity page;
    private UnifyPayModule module;
    private final Host.Callback callback = new Host.Callback();

    @Before
    public void setUp() throws Exception {
        new UnifyPayProxy().onCreate(RuntimeEnvironment.getApplication());
        page = Host.page();
        module = Host.module(UnifyPayModule.class, page);
        module.initSDK(JSON.parseObject("{\"appId\":\"wx0000000000000000\"}"));
    }

    @Test
    public void unionPayGetsTheTnFromOrderStr() {
        // Channel "00" takes tn out of orderStr's JSON and passes the mode on unchanged; orderStr
        // that is not JSON sends a fixed placeholder tn instead.
        module.pay("{\"tn\":\"TN001\"}", "00", callback);
        assertEquals(Arrays.asList("TN001", "00"), Arrays.asList(UPPayAssistEx.tn, UPPayAssistEx.mode));
        module.pay("not json", "00", callback);
        assertEquals("空", UPPayAssistEx.tn);
    }

    @Test
    public void otherChannelsSendTheMappedRequest() {
        List<String> sent = new ArrayList<>();
        for (String channel : new String[]{"01", "02", "11", "22"}) {
            module.pay("order-" + channel, channel, callback);
            UnifyPayRequest request = UnifyPayPlugin.getInstance(page).lastRequest;
            sent.add(request.payChannel + ":" + request.payData);
        }
        // Channels 01 and 02 go out unchanged, 11 goes out as 05 and 22 as 03; the order string is
        // always sent as the payData.
        assertEquals(Arrays.asList("01:order-01", "02:order-02", "05:order-11", "03:order-22"), sent);
    }

    @Test
    public void activityResultMapsPayResult() {
        module.pay("order", "01", callback);
        // pay_result SUCCESS maps to Y, fail to N, cancel to B and anything else to U;
        // RESULT_CANCELED with no extra also gives U.
        for (String result : new String[]{"SUCCESS", "fail", "cancel", "unknown"}) {
            module.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
        }
        module.onActivityResult(10, Activity.RESULT_CANCELED, new Intent());
        assertEquals(Arrays.asList("Y", "N", "B", "U", "U"), callback.values);
    }

    @Test
    public void weChatPayEntryMapsErrCode() {
        module.pay("order", "01", callback);
        List<Object> last = new ArrayList<>();
        for (int errCode : new int[]{0, -1, -2, -5}) {
            // These extras make up the intent the entry activity reads as a pay response (command
            // type 5) with the given errCode.
            Intent intent = new Intent().putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode);
            Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
            last.add(callback.last());
        }
        // errCode 0 maps to Y, -1 to N, -2 to B and any other value to U; only the latest answer
        // is read each round.
        assertEquals(Arrays.asList("Y", "N", "B", "U"), last);
    }
}
