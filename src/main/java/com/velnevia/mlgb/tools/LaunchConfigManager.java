/*
 * Keeps the app's launch configuration in SharedPrefs under LAUNCH_CONFIG and reads it back,
 * falling back to the bundled launchConfig.json asset. Constructing the manager starts a fetch
 * from ApiService on the IO scheduler. Its result arrives on the main thread and replaces the
 * stored entry. Until a fetch succeeds, getLaunchConfigBean returns the asset's values, and this
 * class does not write the asset copy to prefs.
 */
package com.velnevia.mlgb.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.velnevia.library.utils.local.SharedPrefs;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.mvp.model.entity.LaunchConfigBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class LaunchConfigManager {
    public static final String LAUNCH_CONFIG = "LAUNCH_CONFIG";
    public static final Companion Companion = new Companion();
    private final Context context;

    public LaunchConfigManager(Context context, ApiService apiService) {
        this.context = context;
        apiService.getLaunchConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LaunchConfigBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch is only logged, so whatever is already stored, or else the asset,
                // stays in effect.
                Log.d("getLaunchConfig", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(LaunchConfigBean t) {
                // Clears the previous entry before the new bean is stored under the same key.
                SharedPrefs.INSTANCE.remove(LaunchConfigManager.this.context, LAUNCH_CONFIG);
                SharedPrefs.INSTANCE.putObject(LaunchConfigManager.this.context, LAUNCH_CONFIG, t);
            }
        });
    }

    public final LaunchConfigBean getLaunchConfigBean() {
        try {
            LaunchConfigBean bean = SharedPrefs.INSTANCE.getObject(this.context, LAUNCH_CONFIG, LaunchConfigBean.class);
            // A null result means no stored bean was returned, so the asset is re-read and parsed
            // on each such call.
            if (bean == null) {
                AssetManager assets = this.context.getAssets();
                String json;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("launchConfig.json"), "utf-8"))) {
                    json = TextStreamsKt.readText(reader);
                }
                bean = new Gson().fromJson(json, LaunchConfigBean.class);
            }
            return bean;
        } catch (Throwable t) {
            // IO and parse failures reach the caller unchanged, without being declared.
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as-is; the RuntimeException
        // return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
