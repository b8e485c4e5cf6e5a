/*
 * Wraps CCBWebView as a uni-app component. The framework calls initComponentHostView to build a
 * full-size host view and then createViewImpl, which sends "onViewCreated" to the page.
 * setJsCallback and loadUrl are exposed to JavaScript and forward to the host view. Both the
 * activity-destroy and component-destroy paths call onDestroy, and the view's null check makes the
 * second call harmless.
 */
package cn.alralio.ccbwebview;

import android.content.Context;
import android.widget.FrameLayout;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

public class CCBWebViewComponent extends UniComponent<CCBWebView> {
    public CCBWebViewComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public CCBWebView initComponentHostView(Context context) {
        CCBWebView view = new CCBWebView(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void createViewImpl() {
        super.createViewImpl();
        // The event fires after super.createViewImpl, so the host view already exists when the
        // page reacts by calling loadUrl.
        fireEvent("onViewCreated");
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        getHostView().onDestroy();
    }

    @Override
    public void destroy() {
        super.destroy();
        getHostView().onDestroy();
    }

    @UniJSMethod
    public void setJsCallback(UniJSCallback jsCallback) {
        getHostView().setJsCallback(jsCallback);
    }

    @UniJSMethod
    public void loadUrl(String url) {
        getHostView().loadUrl(url);
    }
}
