/*
 * Exposes CCB payment to uni-app JavaScript through two flows: openSpecialMarketPay launches
 * LoadCheckDeskActivity with the order number and URL, and pay goes through LoadCheckNotDeskUtils
 * instead. initSDK must run first. It initialises CCBWXPayAPI and registers this module as the
 * static result listener of both CCB classes and of CCBGovPayManager. WeChat results arrive
 * through getSDKResult, which invokes the stored callback with the code.
 */
package com.velrotor.ccbgovpay;

import android.app.Activity;
import android.content.Intent;

import ccbspecialmarketpay.ccb.llbt.ccbpaylibrary.LoadCheckDeskActivity;
import ccbspecialmarketpay.ccb.llbt.ccbpaylibrary.LoadCheckNotDeskUtils;
import ccbspecialmarketpay.ccb.llbt.ccbpaylibrary.utils.PayResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.ccb.ccbnetpay.platform.CCBWXPayAPI;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class CCBGovPayModule extends UniModule implements PayResultCallback, CCBGovPayManager.OnWxRespListener {
    /**
     * One callback slot shared by both flows; a later call replaces the earlier callback.
     */
    private UniJSCallback mPayCallback = null;

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // The listeners are static, so they are cleared here to stop results from reaching this
        // destroyed module.
        CCBGovPayManager.getInstance().setWxRespListener(null);
        LoadCheckDeskActivity.setListener(null);
        LoadCheckNotDeskUtils.setPayResultCallback(null);
        mPayCallback = null;
    }

    @UniJSMethod
    public void initSDK(JSONObject params){
        String wx_Id = "YOUR_WX_APP_ID";
        if(params != null) {
            // A params object without appId yields null here rather than the default.
            wx_Id = params.getString("appId");
        }

        CCBWXPayAPI.getInstance().init(mUniSDKInstance.getContext(), wx_Id);

        //注册支付结果回调(传静态变量)
        LoadCheckDeskActivity.setListener(this);
        //无支付收银台的支付结果
        LoadCheckNotDeskUtils.setPayResultCallback(this);
        //注册微信
        CCBGovPayManager.getInstance().setWxRespListener(this);

    }

    /**
     * 使用支付收银台支付
     * @param orderNo       订单号
     * @param bean_url      收银台地址
     * @param uniJSCallback 回调
     */
    @UniJSMethod
    public void openSpecialMarketPay(String orderNo, String bean_url, UniJSCallback uniJSCallback){

        // When the context is not an Activity, nothing is launched and the callback is not stored,
        // so JS gets no reply.
        if(mUniSDKInstance.getContext() instanceof Activity){
            Activity activity = (Activity) mUniSDKInstance.getContext();

            //收银台回调
            mPayCallback = uniJSCallback;

            //拉起收银台
            Intent intent = new Intent();
            intent.putExtra("Py_Ordr_No", orderNo);
            intent.putExtra("url", bean_url);
            intent.setClass(activity, LoadCheckDeskActivity.class);
            activity.startActivity(intent);

        }
    }

    /**
     * 不使用支付收银台支付
     * @param orderNo       订单号
     * @param bean_url      支付地址
     * @param uniJSCallback 回调
     */
    @UniJSMethod
    public void pay(String orderNo, String bean_url, UniJSCallback uniJSCallback){

        if(mUniSDKInstance.getContext() instanceof Activity){
            Activity activity = (Activity) mUniSDKInstance.getContext();

            //拉起支付
            mPayCallback = uniJSCallback;
            LoadCheckNotDeskUtils.getInstance(activity).pay(orderNo, bean_url);
        }
    }

    @Override
    public void getSDKResult(String respCode) {
        if(mPayCallback != null){
            mPayCallback.invoke(respCode);
        }
    }
}
