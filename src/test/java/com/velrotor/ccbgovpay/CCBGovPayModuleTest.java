/*
 * Tests CCBGovPayModule under Robolectric. setUp registers the plugin through CCBGovPayAppProxy,
 * binds the module to a page and runs initSDK with an appId. Tests start activities from the
 * module's intents and read the answers the Host.Callback recorded. An answer reaches JS either
 * through the cashier desk activity, through pay directly, or through the WXPayEntryActivity.
 */
package com.velrotor.ccbgovpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ccbspecialmarketpay.ccb.llbt.ccbpaylibrary.LoadCheckDeskActivity;

import com.alibaba.fastjson.JSON;

import io.dcloud.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import testhost.Host;

@RunWith(RobolectricTestRunner.class)
public class CCBGovPayModuleTest {
    private Activity page;
    private CCBGovPayModule module;
    private final Host.Callback callback = new Host.Callback();

    @Before
    public void setUp() throws Exception {
        new CCBGovPayAppProxy().onCreate(RuntimeEnvironment.getApplication());
        page = Host.page();
        module = Host.module(CCBGovPayModule.class, page);
        module.initSDK(JSON.parseObject("{\"appId\":\"wx0000000000000000\"}"));
    }

    @Test
    public void cashierDeskGetsTheOrderAndItsAnswerIsPassedOn() {
        // The desk is started from the page with the order number in Py_Ordr_No and the address in
        // url.
        module.openSpecialMarketPay("ORD001", "https://pay.example.com/desk", callback);
        Intent desk = shadowOf(page).getNextStartedActivity();
        assertEquals(LoadCheckDeskActivity.class.getName(), desk.getComponent().getClassName());
        assertEquals(Arrays.asList("ORD001", "https://pay.example.com/desk"),
                Arrays.asList(desk.getStringExtra("Py_Ordr_No"), desk.getStringExtra("url")));
        // Running the desk with the intent it was given makes its answer "N" come back to the
        // callback.
        Robolectric.buildActivity(LoadCheckDeskActivity.class, desk).setup();
        assertEquals(Arrays.asList("N"), callback.values);
    }

    @Test
    public void payWithoutDeskPassesTheAnswerOn() {
        module.pay("ORD002", "https://pay.example.com/api", callback);
        assertEquals(Arrays.asList("N"), callback.values);
    }

    @Test
    public void weChatPayEntryMapsErrCodeOfPayCommandsOnly() {
        module.openSpecialMarketPay("ORD003", "https://pay.example.com/desk", callback);
        // Five entries give only three answers: with command type 5, codes 0, -1 and -2 map to Y,
        // N and B, while code -5 and command type 1 add nothing.
        for (int[] entry : new int[][]{{5, 0}, {5, -1}, {5, -2}, {5, -5}, {1, 0}}) {
            Intent intent = new Intent().putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra("_wxapi_command_type", entry[0]).putExtra("_wxapi_baseresp_errcode", entry[1]);
            // Only create() runs here; an answer that needs the later lifecycle steps would not be
            // recorded.
            Robolectric.buildActivity(WXPayEntryActivity.class, intent).create();
        }
        assertEquals(Arrays.asList("Y", "N", "B"), callback.values);
    }
}
