/*
 * Receives WeChat SDK payment results. onCreate and onNewIntent both hand the incoming intent to
 * the IWXAPI, which calls back into onResp on this activity. For a pay response, onResp maps the
 * error code to a string resource, shows it in a toast, posts PayResultEvent on success, and then
 * closes the activity.
 */
package com.lanlerex.cathouse.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so later getIntent calls return this newest one instead of
		// the launching intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
	public void onReq(BaseReq req) {
	}

	@SuppressLint("LongLogTag")
    @Override
	public void onResp(BaseResp resp) {
		
		Log.d(TAG,"onPayFinish, errCode = " + resp.errCode);
		
		// Responses of any other type are only logged, and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			int resStrId = R.string.errcode_unknown;
			// Codes not listed, as well as ERR_COMM, fall back to the unknown-error message; only
			// ERR_OK posts the pay result event.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				resStrId = R.string.errcode_success;
				EventBus.getDefault().post(new PayResultEvent());
				break;
			case BaseResp.ErrCode.ERR_COMM:
				resStrId = R.string.errcode_unknown;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				resStrId = R.string.errcode_cancel;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				resStrId = R.string.errcode_deny;
				break;
			}
			Toast.makeText(this, resStrId, Toast.LENGTH_LONG).show();
			// Closes the activity after any pay response, whether it succeeded or not.
			finish();
		}
	}
}
