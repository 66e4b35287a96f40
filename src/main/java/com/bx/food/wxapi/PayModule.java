/*
 * Copies the server's payment fields into a PayReq and hands it to the WeChat app through the open
 * SDK. The result comes back in another activity, WXPayEntryActivity, which builds its own API
 * object from the static appId. A payment must therefore be started here, in the same process,
 * before that activity can read any reply.
 */
package com.bx.food.wxapi;

import android.app.Activity;
import android.util.Log;

import com.bx.food.bean.WxBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment with the parameters from order/getGoodsOrderPay. WeChat reports the
 * outcome to WXPayEntryActivity, which sends it on as the "PAY" local broadcast.
 */
public class PayModule {
    /**
     * App id of the last payment started, used by WXPayEntryActivity to read WeChat's reply.
     */
    static String appId;
    private final Activity activity;

    public PayModule(Activity activity) {
        this.activity = activity;
    }

    public void startWePay(WxBean wxBean) {
        WxBean.DataBean data = wxBean.getData();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // Stored before sending so the entry activity finds it when WeChat calls back; a later
        // payment overwrites it.
        appId = data.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        // False when WeChat is missing or refuses the request; no result broadcast follows then.
        boolean sent = api.sendReq(req);
        Log.i("PayModule", "startWePay: sent " + sent);
    }
}
