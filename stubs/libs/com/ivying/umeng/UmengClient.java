// Stand-in written for this project; replaces the social sign-in module's client. WeChat sign-in
// cannot be had here, so this is a plain stand-in and does not talk to WeChat.
package com.ivying.umeng;

import android.app.Activity;

/**
 * Signs in with the openid named by the system property "food.wechat.openid". Without that
 * setting, WeChat counts as not installed and the sign-in fails.
 */
public final class UmengClient {

    private UmengClient() {
    }

    /**
     * The listener is called before login returns, and onCancel is never called. A real WeChat
     * sign-in reports back only after WeChat hands control back to the app.
     */
    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        String openid = System.getProperty("food.wechat.openid");
        if (openid == null || openid.isEmpty()) {
            listener.onError(platform, new IllegalStateException("WeChat is not installed"));
        } else {
            listener.onSucceed(platform, new UmengLogin.LoginData(openid));
        }
    }
}
