// Stand-in for the bank SDK's listener: init results, and the requests of its H5 pages.
package com.ccbsdk.api;

import java.util.Map;

public interface SDKInitListener {
    void onSuccess(String message);

    void onFailed(String message);

    void invokeOtherSDKWithHandle(String eventId, String fromH5params, ResponseThirdSDKListener listener);

    void invokeOtherSDKWithHandle(String productId, String sceneId, String closeBtnColor, Map params);

    void onReceiveH5Result(String jsonStr);
}
