/*
 * Exposes payment to uni-app JavaScript: initSDK builds the UnifyPayPlugin and registers a WeChat
 * API, and pay routes an order either to UnionPay's UPPayAssistEx (channel "00") or to
 * UnifyPayPlugin. Results come back along three paths, each reduced to a code string Y, N, B or U
 * and passed to the single stored JS callback. onActivityResult reads a pay_result extra, while
 * WeChat responses reach onResp either from iwxapi.handleIntent or from UnifyPayManager, which
 * holds this module as its listener. pay must follow initSDK, because the non-UnionPay path uses
 * unifyPayPlugin.
 */
package com.dravevia.unifypay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class UnifyPayModule extends UniModule implements IWXAPIEventHandler {

    /**
     * Only one pending callback is held: each pay call replaces it, and onActivityDestroy clears
     * it so later results go nowhere.
     */
    private UniJSCallback mPayCallback = null;
    private IWXAPI iwxapi;
    private UnifyPayPlugin unifyPayPlugin = null;

    @UniJSMethod
    public void initSDK(JSONObject params) {
        try {
            if (mUniSDKInstance != null && mUniSDKInstance.getContext() != null) {
                // Setup runs once per module instance, so later calls with a different appId are
                // ignored once unifyPayPlugin is set.
                if (unifyPayPlugin == null) {
                    unifyPayPlugin = UnifyPayPlugin.getInstance(mUniSDKInstance.getContext());

                    //注册微信
                    String appId = params.getString("appId");
                    // A context that is not an Activity throws ClassCastException here, and the
                    // catch below only logs it, leaving unifyPayPlugin set but iwxapi unset.
                    Activity activity = (Activity) mUniSDKInstance.getContext();
                    iwxapi = WXAPIFactory.createWXAPI(mUniSDKInstance.getContext(), appId);
                    iwxapi.registerApp(appId);
                    iwxapi.handleIntent(activity.getIntent(), this);
                    UnifyPayManager.getInstance().setWxRespListener(this);

                    Log.d("UnifyModule", "初始化成功");
                }
            } else {
                Log.e("UnifyModule", "初始化失败：上下文为空");
            }
        } catch (Exception e) {
            Log.e("UnifyModule", "初始化异常: " + e.getMessage());
        }
    }

    /**
     * 发起支付
     *
     * @param orderStr         支付数据
     * @param channel          支付渠道代码
     * @param uniJSCallback    回调
     */
    @UniJSMethod
    public void pay(String orderStr,String channel, UniJSCallback uniJSCallback) {
        mPayCallback = uniJSCallback;


        UnifyPayRequest unifyPayRequest = new UnifyPayRequest();

        // Maps the JS channel code to the plugin's payChannel: for example "11" becomes "05" and
        // "22" becomes "03", while "00" and unknown codes leave payChannel unassigned.
        switch (channel) {
            case "01":
                unifyPayRequest.payChannel = "01";
                break;
            case "02":
                unifyPayRequest.payChannel = "02";
                break;
            case "11":
                unifyPayRequest.payChannel = "05";
                break;
            case "22":
                unifyPayRequest.payChannel = "03";
                break;
        }

        if(channel.equals("00")){
            //中国银联
            String tn = "";
            // If orderStr is not valid JSON, tn is set to a fixed marker string and startPay is
            // still called.
            try {
                JSONObject jsonObject = JSONObject.parseObject(orderStr);
                tn = jsonObject.getString("tn");
            } catch (JSONException e) {
                tn = "空";
                e.printStackTrace();
            }

            UPPayAssistEx.startPay(mUniSDKInstance.getContext(),  null,  null, tn, "00");
        }else {

            unifyPayRequest.payData = orderStr;
            unifyPayPlugin.sendPayRequest(unifyPayRequest);

            Log.e("UnifyModule", "pay");
        }

    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        Log.e("onActivityCreate", "onActivityCreate");
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            // Matches a WXPayEntryActivity in any package by class-name suffix; iwxapi is null
            // unless initSDK ran on this instance, and in that case handleWXIntent does nothing.
            if(activity.getClass().getName().endsWith(".wxapi.WXPayEntryActivity")){
                handleWXIntent(activity.getIntent());
            }
        }
    }

    private void handleWXIntent(Intent intent) {
        if(intent != null && iwxapi != null) {
            iwxapi.handleIntent(intent, this);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // Unregisters from the shared manager so that WeChat results arriving later are not
        // forwarded into this destroyed module.
        UnifyPayManager.getInstance().setWxRespListener(null);

        mPayCallback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String respCode;
        if (data != null && mPayCallback != null) {
            // String.valueOf turns a missing extra into "null", which falls through to "U";
            // matching ignores case, so "SUCCESS" gives "Y".
            String result = String.valueOf(data.getStringExtra("pay_result"));
            if (result.equalsIgnoreCase("success")) {
                respCode = "Y";
            } else if (result.equalsIgnoreCase("fail")) {
                respCode = "N";
            } else if (result.equalsIgnoreCase("cancel")) {
                respCode = "B";
            } else {
                respCode = "U";
            }

            //回调
            mPayCallback.invoke(respCode);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Passes the raw WeChat request object to JS unchanged, whereas responses are reduced to a
        // code.
        if (mPayCallback != null) {
            mPayCallback.invoke(baseReq);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String respCode;
        if (mPayCallback != null) {
            // Any code other than success, common error or user cancel maps to "U".
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: //成功
                    respCode = "Y";
                    break;
                case BaseResp.ErrCode.ERR_COMM: //签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常错误
                    respCode = "N";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消支付
                    respCode = "B";
                    break;
                default:
                    respCode = "U";
                    break;
            }

            mPayCallback.invoke(respCode);
        }
    }
}
