// Stand-in for the bank SDK's listener that takes the app's answer to an H5 page's request.
package com.ccbsdk.api;

public interface ResponseThirdSDKListener {
    void onRespSDKWithHandle(String result);
}
