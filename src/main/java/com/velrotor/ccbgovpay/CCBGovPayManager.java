/*
 * Singleton that parses a WeChat pay entry intent into a code string and passes it to the one
 * registered OnWxRespListener. handleWXEntryIntent accepts only a new intent that carries the
 * WeChat token key and the pay command type, and builds a PayResp from its extras. onWxPayCallback
 * maps the error code to Y, N or B, and getSDKResult forwards that code.
 */
package com.velrotor.ccbgovpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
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
		// The identity check against the last handled intent stops the create and resume callbacks
		// from reporting the same payment twice.
		if (activity == null || activity.getIntent() == null || activity.getIntent() == mHandledIntent) return;
		Intent intent = activity.getIntent();
		mHandledIntent = intent;
		String wx_token_key = intent.getStringExtra("wx_token_key");
		if ("com.tencent.mm.openapi.token".equals(wx_token_key)) {
			int type = intent.getIntExtra("_wxapi_command_type", 0);
			if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
				Bundle bundle = intent.getExtras();
				PayResp resp = new PayResp(bundle);
				onWxPayCallback(activity, resp);
			}
		}

	}

	private void onWxPayCallback(Context context, PayResp resp) {
		String respCode = "N";
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK: //成功
				respCode = "Y";
				getSDKResult(respCode);
				break;
			case BaseResp.ErrCode.ERR_COMM: //签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常错误
				respCode = "N";
				getSDKResult(respCode);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消支付
				respCode = "B";
				getSDKResult(respCode);
				break;
			// Any other error code sends nothing, so the JS callback is never invoked for it.
			default:
				break;
		}
	}

	public void getSDKResult(String respCode) {
		
		// With no listener registered, for example before initSDK or after the module is
		// destroyed, the code is dropped.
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
