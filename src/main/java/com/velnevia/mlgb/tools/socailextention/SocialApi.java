package com.velnevia.mlgb.tools.socailextention;

import android.app.Activity;
import android.content.Context;

import com.tencent.wework.api.IWWAPI;
import com.tsy.sdk.social.PlatformType;
import com.tsy.sdk.social.listener.AuthListener;
import com.tsy.sdk.social.weixin.WXHandler;

/**
 * The app's one door to the social SDK: WeChat sign-in (PlatformConfig holds the app ids) and the WeCom API that
 * WeWorkInitTask registers.
 */
public final class SocialApi {
    private static SocialApi instance;

    public IWWAPI iwwapi;

    private SocialApi() {
    }

    public static synchronized SocialApi get(Context context) {
        if (instance == null) instance = new SocialApi();
        return instance;
    }

    /** Asks the platform's app to sign its user in; WeChat is the one platform the app signs in with. */
    public void doOauthVerify(Activity activity, PlatformType type, AuthListener listener) {
        new WXHandler().authorize(activity, listener);
    }
}
