package com.velrotor.ccbgovpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayResp;

public class CCBGovPayManager {
	private static CCBGovPayManager instance = null;
	private OnWxRespListener mWxRespListener = null;
	private Intent mHandledIntent = null;

	private CCBGovPayManager() {

	}

	public static CCBGovPayManager getInstance() {
		if (instance == null) {
			synchronized (CCBGovPayManager.class) {
				if (instance == null) {
					instance = new CCBGovPayManager();
				}
			}
		}
		return instance;
	}

	public void setWxRespListener(OnWxRespListener listener) {
		this.mWxRespListener = listener;
	}

	public void handleWXEntryIntent(Activity activity) {
		if (activity == null || activity.getIntent() == null || activity.getIntent() == mHandledIntent) return;
		Intent intent = activity.getIntent();
		mHandledIntent = intent;
		String wx_token_key = intent.getStringExtra("wx_token_key");
		if ("com.tencent.mm.openapi.token".equals(wx_token_key)) {
			int type = intent.getIntExtra("_wxapi_command_type", 0);
			if (type == 5) {    //ConstantsAPI.COMMAND_PAY_BY_WX
				Bundle bundle = intent.getExtras();
				PayResp resp = new PayResp(bundle);
				onWxPayCallback(activity, resp);
			}
		}

	}

	private void onWxPayCallback(Context context, PayResp resp) {
		String tm = "N";
		switch (resp.errCode) {
			case 0: //成功
				tm = "Y";
				getSDKResult(tm);
				break;
			case -1: //签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常错误
				tm = "N";
				getSDKResult(tm);
				break;
			case -2: //用户取消支付
				tm = "B";
				getSDKResult(tm);
				break;
			default:
				break;
		}
	}

	public void getSDKResult(String respCode) {
		
		if (mWxRespListener != null) {
			mWxRespListener.getSDKResult(respCode);
		}
	}
	
	public interface OnWxRespListener {
		/**
		 * 支付回调，把支付结果返回给界面: Y-成功;N-失败;B-取消
         */
		void getSDKResult(String respCode);
	}

}
