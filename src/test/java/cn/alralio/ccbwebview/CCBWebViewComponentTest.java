/*
 * Walks the ccb_webview component through its whole life in one test. It registers the component
 * through CCBWebViewAppProxy and creates it by name through UniSDKEngine, the same way the host
 * does. It then checks the onViewCreated event, loading a URL into the child WebView, forwarding
 * from the "CCBSDK" JS bridge and from console messages to the JS callback, URL override rules,
 * and teardown.
 */
package cn.alralio.ccbwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testhost.Host;

@RunWith(RobolectricTestRunner.class)
public class CCBWebViewComponentTest {

    @Test
    public void theRegisteredComponentRunsItsWebView() throws Exception {
        new CCBWebViewAppProxy().onCreate(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        // The instance only records event types, so the list shows exactly which events the
        // component fired.
        UniSDKInstance instance = new UniSDKInstance(Host.page()) {
            @Override
            public void fireEvent(UniComponent<?> component, String type) {
                events.add(type);
            }
        };
        CCBWebViewComponent component = (CCBWebViewComponent) UniSDKEngine.getUniComponent("ccb_webview")
                .getConstructor(UniSDKInstance.class, AbsVContainer.class, AbsComponentData.class)
                .newInstance(instance, null, null);
        component.createViewImpl();
        assertEquals(Arrays.asList("onViewCreated"), events);

        Host.Callback callback = new Host.Callback();
        component.setJsCallback(callback);
        component.loadUrl("https://pay.example.com/h5");
        // The WebView is the host view's first child; destroy is checked later by that child being
        // removed.
        WebView webView = (WebView) component.getHostView().getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://pay.example.com/h5", shadow.getLastLoadedUrl());

        // The bridge is registered under the name "CCBSDK" and called by reflection, because its
        // class is not referenced here.
        Object bridge = shadow.getJavascriptInterface("CCBSDK");
        Method onSDKExecutor = bridge.getClass().getMethod("onSDKExecutor", String.class);
        onSDKExecutor.invoke(bridge, "pay-ok");
        shadow.getWebChromeClient().onConsoleMessage("hello", 3, "page.js");
        // Both forwarded messages are asserted only after the main looper is idled, so anything
        // they posted has run by then.
        shadowOf(Looper.getMainLooper()).idle();
        // Console messages arrive as an object with message, lineNumber and sourceId; the bridge
        // call arrives as a plain string.
        assertEquals(JSON.parseArray("[{\"type\":\"onSDKExecutor\",\"data\":\"pay-ok\"},"
                + "{\"type\":\"onConsoleMessage\",\"data\":{\"message\":\"hello\",\"lineNumber\":3,\"sourceId\":\"page.js\"}}]"),
                callback.values);

        // A normal https URL stays inside the WebView (false); the weixin: URL is taken over
        // (true) and opened with an ACTION_VIEW intent carrying the same URL.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://pay.example.com/next"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?x=1"));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("weixin://wap/pay?x=1", view.getDataString());

        // After destroy, the host view has no children and the WebView has been destroyed.
        component.destroy();
        assertEquals(0, component.getHostView().getChildCount());
        assertTrue(shadow.wasDestroyCalled());
    }
}
