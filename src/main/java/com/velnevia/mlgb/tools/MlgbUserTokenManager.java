package com.velnevia.mlgb.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lsxiao.apollo.core.Apollo;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException;
import com.velnevia.mlgb.mvp.model.entity.UokoToken;
import com.velnevia.mlgb.mvp.model.entity.UserInfo;
import com.velnevia.mlgb.mvp.view.activity.LoginActivity;
import com.velnevia.mlgb.mvp.view.dialog.UpdateNameDialog;

import io.reactivex.Observable;

/**
 * 用户令牌管理: the signed-in user's token and info, kept in the app's SharedPreferences ("MLGB") so that every
 * instance (the app component's and IMManager's own) shares one session. The token also sits in
 * ApiConfig.header.authorization, which every request sends.
 */
public final class MlgbUserTokenManager {
    private static final String UOKO_TOKEN = "UOKO_TOKEN";
    private static final String USER_INFO = "USER_INFO";

    /** Loaded from the preferences on first use in each Application; callers edit the cached user in place. */
    private static UokoToken uokoToken;
    private static UserInfo userInfo;
    private static Context loadedFor;

    public MlgbUserTokenManager() {
        load();
    }

    public static boolean isLogin(SharedPreferences prefs) {
        return prefs.contains(UOKO_TOKEN);
    }

    private static SharedPreferences prefs() {
        return MlgbApplication.sApplication.getSharedPreferences("MLGB", Context.MODE_PRIVATE);
    }

    private static synchronized void load() {
        if (loadedFor == MlgbApplication.sApplication) return;
        Gson gson = new Gson();
        uokoToken = gson.fromJson(prefs().getString(UOKO_TOKEN, null), UokoToken.class);
        userInfo = gson.fromJson(prefs().getString(USER_INFO, null), UserInfo.class);
        setHeader(uokoToken);
        loadedFor = MlgbApplication.sApplication;
    }

    private static void setHeader(UokoToken token) {
        ApiConfig.INSTANCE.getHeader().setAuthorization(token == null ? null : token.getToken_type() + " " + token.getAccess_token());
    }

    public boolean isLogin() {
        return getUokoToken() != null;
    }

    /** Logged out: opens the login screen and answers false. */
    public boolean isLogin(Context context) {
        if (isLogin()) return true;
        login(context);
        return false;
    }

    public void login(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public UokoToken getUokoToken() {
        load();
        return uokoToken;
    }

    public UserInfo getUserInfo() {
        load();
        return userInfo;
    }

    public void updateToken(UokoToken token) {
        synchronized (MlgbUserTokenManager.class) {
            uokoToken = token;
            prefs().edit().putString(UOKO_TOKEN, new Gson().toJson(token)).commit();
            setHeader(token);
        }
    }

    /** Keeps the user, then tells the screens (USER_UPDATE). */
    public void updateUserInfo(UserInfo info) {
        synchronized (MlgbUserTokenManager.class) {
            userInfo = info;
            prefs().edit().putString(USER_INFO, new Gson().toJson(info)).commit();
        }
        Apollo.emit("USER_UPDATE");
    }

    /** Asks the passport for a new token with the stored refresh token; without one (a guest) fails with no message to show. */
    public Observable<UokoToken> refreshToken() {
        UokoToken token = getUokoToken();
        if (token == null || token.getRefresh_token() == null || token.getRefresh_token().isEmpty()) {
            return Observable.error(new ApiException(401, "", -100));
        }
        return MlgbApplication.appComponent.apiService().refreshToken("refresh_token", token.getRefresh_token());
    }

    /** Logs out: forgets the token and the user, then tells the screens (LOGOUT) if there was a session. */
    public void clearToken() {
        boolean hadSession;
        synchronized (MlgbUserTokenManager.class) {
            hadSession = getUokoToken() != null;
            uokoToken = null;
            userInfo = null;
            prefs().edit().remove(UOKO_TOKEN).remove(USER_INFO).commit();
            setHeader(null);
        }
        if (hadSession) Apollo.emit("LOGOUT");
    }

    /** A user who has never chosen a nickname must pick one before liking or commenting. */
    public boolean isUserNameCanUse(Activity activity) {
        UserInfo info = getUserInfo();
        if (info != null && info.getLast_set_nickname_time() == null) new UpdateNameDialog(activity).show();
        return info != null && info.getLast_set_nickname_time() != null;
    }
}
