/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import standin.im.ImServer;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private TIMUserConfig userConfig = new TIMUserConfig();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** A new start of the SDK in this process: nobody is logged in, no listener is set; it watches whether a screen of the app is in front. */
    public void init(Context context, TIMSdkConfig config) {
        ImServer.init(config.appId);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) { ImServer.inFront(1); }
            @Override public void onActivityStopped(Activity activity) { ImServer.inFront(-1); }
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public String getVersion() {
        return "stand-in";
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        ImServer.push(settings.enabled, null);
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        ImServer.push(false, listener);
    }

    public void addMessageListener(TIMMessageListener listener) {
        ImServer.addListener(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        ImServer.login(identifier, userSig, cb);
    }

    public void logout(TIMCallBack cb) {
        ImServer.logout();
        cb.onSuccess();
    }

    /** "" when nobody is logged in. */
    public String getLoginUser() {
        return ImServer.loginUser();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
