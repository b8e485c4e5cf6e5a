/*
 * Hosts a WebView that fills a FrameLayout, adds a custom token to its user agent, turns on
 * JavaScript and window.open, and sends page events back to a uni-app JavaScript callback. Console
 * messages and calls to onSDKExecutor on the "CCBSDK" bridge both pass through onCallback. It
 * wraps each one as a {type, data} object and posts it to mHandler, and the handler hands it to
 * mJsCallback. Events that arrive before setJsCallback is called are dropped. onDestroy tears down
 * the WebView and nulls it, so loadUrl must not be called after it.
 */
package cn.alralio.ccbwebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class CCBWebView extends FrameLayout {

    private WebView mWebView;

    /**
     * No Looper is passed, so the handler uses the looper of the thread that builds the view.
     * JavaScript bridge methods run on a WebView background thread, so their events reach the
     * callback through this handler.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mJsCallback != null) {
                // invokeAndKeepAlive keeps the callback usable after each call, so one registered
                // callback receives every later event.
                mJsCallback.invokeAndKeepAlive(msg.obj);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    public CCBWebView(Context context) {
        this(context, null);
    }

    public CCBWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = new WebView(context);

        addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        WebSettings settings = mWebView.getSettings();

        // 在原有UA后追加自定义字符串
        String ua = settings.getUserAgentString();
        // The original user agent is logged before the token is added. A page can then look for
        // the token to tell this container from a plain browser.
        Log.i("---webview端useragent---", ua);
        ua = ua + " CCBSDK/2.2.0";
        settings.setUserAgentString(ua);

        settings.setUseWideViewPort(true);//使用广泛的视窗
        settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        //开启js
        settings.setJavaScriptEnabled(true);
        //开启window.open
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // MyWebViewClient decides which URLs stay inside this view and which are passed to another
        // app.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                Log.i("---onProgressChanged---", "" + newProgress);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                JSONObject data = new JSONObject();
                data.put("message", message);
                data.put("lineNumber", lineNumber);
                data.put("sourceId", sourceID);

                onCallback("onConsoleMessage", data);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
                // Returning false keeps the WebView's default console handling.
                return false;
            }
        });

        //提供了js访问的java方法。
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "CCBSDK");

    }

    /**
     * The WebView is detached from its parent before it is stopped and destroyed. Setting the
     * field to null makes any later call a no-op, which matters because the component calls this
     * from both onActivityDestroy and destroy.
     */
    public void onDestroy() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            try {
                // Any Throwable from destroy is printed and swallowed, so the field is still
                // cleared.
                mWebView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            mWebView = null;
        }
    }

    /**
     * - js 调用
     */
    public class MyJavaScriptInterface {
        @JavascriptInterface
        public void onSDKExecutor(String info) {
            Log.i("---支付通知串：", info);
            //返回数据  onSDKExecutor 的支付通知串
            onCallback("onSDKExecutor", info);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("---pageStart---", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("---pageFinished---", url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.i("---页面加载有误---", failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // http and https URLs return false and load inside the view. Any other scheme goes to
            // an ACTION_VIEW intent, and the method returns true even if starting the activity
            // throws. For example, a custom app scheme opens whichever app handles it, or nothing
            // if no app does.
            if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
                Log.i("---处理http开头url路径---", urlString);
                return false;
            } else {
                Log.i("---处理非http等开头url路径---", urlString);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    getContext().startActivity(intent);
                } catch (Exception ex) {
                }
                return true;
            }
        }
    }

    private UniJSCallback mJsCallback;

    public void setJsCallback(UniJSCallback jsCallback) {
        mJsCallback = jsCallback;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * For example, onCallback("onSDKExecutor", "abc") delivers
     * {"type":"onSDKExecutor","data":"abc"} to the callback. Message.obtain reuses a pooled
     * Message instead of allocating one.
     */
    public void onCallback(String type, Object data) {
        JSONObject ret = new JSONObject();
        ret.put("type", type);
        ret.put("data", data);

        Message message = Message.obtain();
        message.obj = ret;
        mHandler.sendMessage(message);
    }
}
