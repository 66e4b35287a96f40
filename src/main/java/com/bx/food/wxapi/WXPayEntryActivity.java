/*
 * Receives WeChat's callback intent, lets the SDK parse it with an API built from PayModule.appId,
 * and turns a payment response into a local broadcast. onCreate and onNewIntent both route to the
 * same handler, so an instance that is reused still handles its new intent.
 */
package com.bx.food.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with a payment result. It has no layout: the result is sent on as the
 * local broadcast "PAY" (extra "PAY" = "weChatPay" on success, "fail" otherwise), which
 * OrderFragment receives, and the screen finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on PayModule.startWePay having set appId in this process; if no payment was
        // started here, the id is null.
        api = WXAPIFactory.createWXAPI(this, PayModule.appId);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the intent being handled, for any later reads.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A valid WeChat message calls onResp, which finishes. Anything else finishes at once, so no
     * empty screen stays behind.
     */
    private void handleIntent(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are broadcast; any other response type still closes the screen
        // below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("PAY");
            // Every code other than ERR_OK, user cancel included, is reported as "fail".
            intent.putExtra("PAY", resp.errCode == BaseResp.ErrCode.ERR_OK ? "weChatPay" : "fail");
            // A local broadcast stays inside this app's process, so only receivers registered with
            // LocalBroadcastManager get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Finishing in every case keeps the layout-less screen from staying on top.
        finish();
    }
}
