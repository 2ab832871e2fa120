/*
 * Receives WeChat pay results and forwards them to the PayActivity that is current at that moment.
 * App.api reads each intent and calls onResp. For pay responses, onResp schedules a notification
 * of success, failure or cancel through PayActivity's callback 500 ms later, then finishes itself.
 * PayActivity is reached through its static getInstance, so the notification is skipped when no
 * instance exists when the delay ends.
 */
package com.bradaria.sdkplay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.activity.PayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler{


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		App.api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are acted on. Error codes other than OK, COMM and USER_CANCEL send no
		// callback but still reach finish().
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			if(resp.errCode==BaseResp.ErrCode.ERR_OK)
			{
				// The Handler is bound to the thread that calls onResp, so run() executes there
				// after 500 ms, by which time this activity has already been asked to finish.
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						PayActivity payActivity = PayActivity.getInstance();
						if(payActivity !=null)
						{
							// Success reports the trade id and closes PayActivity; the failure and
							// cancel branches below report without closing it.
							payActivity.getPayCallback().succeed("succeed", payActivity.getTradeId());
							payActivity.finish();
						}
					}
				}, 500);
			}else if(resp.errCode==BaseResp.ErrCode.ERR_COMM)
			{
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						PayActivity payActivity = PayActivity.getInstance();
						if(payActivity !=null)
						{
							payActivity.getPayCallback().failed("failed", "wechat pay failed");

						}
					}
				}, 500);
			}else if(resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL)
			{
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						PayActivity payActivity = PayActivity.getInstance();
						if(payActivity !=null)
						{
							payActivity.getPayCallback().failed("failed", "wechat pay canceled");
	
						}
					}
				}, 500);
			}			
			finish();
		}

	}
}
