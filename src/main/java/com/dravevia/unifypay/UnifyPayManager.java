/*
 * Process-wide singleton that turns a WeChat pay entry activity's intent into a PayResp and hands
 * it to one registered IWXAPIEventHandler. The lifecycle proxy calls handleWXEntryIntent, which
 * filters the intent and skips one it has already seen. getSDKResult then forwards the response to
 * whatever listener the module set, or drops it when none is set.
 */
package com.dravevia.unifypay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class UnifyPayManager {
	private static UnifyPayManager instance = null;
	private IWXAPIEventHandler mWxRespListener = null;
	/**
	 * Last intent processed, compared by identity, so the same intent seen on both create and
	 * resume is handled only once.
	 */
	private Intent mHandledIntent = null;

	private UnifyPayManager() {

	}

	public static UnifyPayManager getInstance() {
		if (instance == null) {
			synchronized (UnifyPayManager.class) {
				if (instance == null) {
					instance = new UnifyPayManager();
				}
			}
		}
		return instance;
	}

	public void setWxRespListener(IWXAPIEventHandler listener) {
		this.mWxRespListener = listener;
	}

	public void handleWXEntryIntent(Activity activity) {
		if (activity == null || activity.getIntent() == null || activity.getIntent() == mHandledIntent) return;
		Intent intent = activity.getIntent();
		mHandledIntent = intent;
		String wx_token_key = intent.getStringExtra("wx_token_key");
		Log.e("TAGS", String.valueOf(wx_token_key));
		if ("com.tencent.mm.openapi.token".equals(wx_token_key)) {
			int type = intent.getIntExtra("_wxapi_command_type", 0);
			Log.e("handleWXEntryIntent",""+type);
			PayResp resp = new PayResp(intent.getExtras());
			getSDKResult(resp);
		}

	}

	private void onWxPayCallback(PayResp resp) {
	}

	public void getSDKResult(BaseResp resp) {

		if (mWxRespListener != null) {
			mWxRespListener.onResp(resp);
		}
	}

}
