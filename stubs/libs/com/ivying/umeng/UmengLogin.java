// Stand-in written for this project; replaces the social sign-in module's login types.
package com.ivying.umeng;

/** The listener a sign-in reports to, and what a successful sign-in gives. */
public final class UmengLogin {

    private UmengLogin() {
    }

    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data);

        void onCancel(Platform platform);

        void onError(Platform platform, Throwable t);
    }

    /** The signed-in user; for WeChat the id is the openid. */
    public static final class LoginData {

        private final String id;

        LoginData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
