/*
 * Sends a one-key sublet request for a room. The screen is started through
 * Companion.startActivity, which stores a OneKeySubletBody under the "data" extra. The lazy body
 * field reads that extra back, and the lazy service field fetches ApiService from the app
 * component on first use. initListeners sets up the title bar, a live character counter that also
 * gates the publish button, and throttled publish and rule-link clicks. Publishing hides the
 * keyboard and calls sendSublet, which opens the shared success screen and closes this one when
 * the request succeeds.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.helpers.KeyboardUtilsKt;
import app.ui.toast.ToastKt;
import app.res.IdRes;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.mvp.model.body.OneKeySubletBody;

import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class OneKeySubletActivity extends BaseActivity {
    public static final OneKeySubletActivity.Companion Companion = new OneKeySubletActivity.Companion();
    /**
     * Views looked up by id, created on the first findViewCached call.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Resolved on first access from the intent extra "data", the same key Companion.startActivity
     * writes, so reading it needs an intent that came through that starter.
     */
    private final Lazy<OneKeySubletBody> body;
    /**
     * Resolved on first access from the app component, so it is only available once
     * getAppComponent can supply it.
     */
    private final Lazy<ApiService> service;

    private final void sendSublet() {
        // Builds a new body that keeps only the house and room ids of the incoming one and adds
        // the message with surrounding whitespace trimmed. The activity's lifecycle subject is
        // passed along with the observer.
        ApiRequest.INSTANCE.toSubscribe(this.getService().onkeySublet(new OneKeySubletBody(this.getBody().getHouse_id(), this.getBody().getRoom_id(), StringsKt.trim(((EditText) this.findViewCached(IdRes.et_msg)).getText()).toString(), null, 8, null)), new ProgressHttpObserver(this) {
            protected void handleSuccess(boolean t) {
                // Opens the success screen in its Sublet mode, then finishes so that going back
                // does not return to a submitted form.
                CommonSuccessActivity.launcher.start(OneKeySubletActivity.this, CommonSuccessActivity.SuccessType.Sublet);
                OneKeySubletActivity.this.finish();
            }

            @Override
            public void onFailure(ApiException apiException) {
                Activity activity = OneKeySubletActivity.this;
                String message = activity.getString(R.string.sublet_failed);
                // On failure the activity stays open with the typed message intact, so the user
                // can retry.
                ToastKt.showToast(activity, message);
            }

            @Override
            public void onSuccess(Object result) {
                // The API result is cast to Boolean before it reaches handleSuccess, which does
                // not look at the value.
                this.handleSuccess((Boolean) result);
            }
        }, this.getLifecycleSubject());
    }

    private final ApiService getService() {
        return this.service.getValue();
    }

    private final OneKeySubletBody getBody() {
        return this.body.getValue();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true);
        this.setImmersionBar(bar);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initListeners() {
        TextView right = (TextView) this.findViewCached(IdRes.tv_right);
        right.setVisibility(View.VISIBLE);
        ((AppCompatImageView) this.findViewCached(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                OneKeySubletActivity.this.finish();
            }
        });
        TextView textView = (TextView) this.findViewCached(IdRes.tv_right);
        // The publish button starts disabled; the text-change subscription below re-evaluates it
        // as soon as it sees the current text.
        textView.setEnabled(false);
        textView = (TextView) this.findViewCached(IdRes.tv_right);
        org.jetbrains.anko.Sdk27PropertiesKt.setTextResource(textView, R.string.publish);
        textView = (TextView) this.findViewCached(IdRes.tv_title);
        org.jetbrains.anko.Sdk27PropertiesKt.setTextResource(textView, R.string.onkey_sublet);
        RxTextView.textChanges((EditText) this.findViewCached(IdRes.et_msg)).subscribe(new Consumer<CharSequence>() {
            @Override
            public final void accept(CharSequence it) {
                TextView right = (TextView) OneKeySubletActivity.this.findViewCached(IdRes.tv_right);
                // Publishing is allowed only when the trimmed text is non-empty, so a message of
                // only spaces keeps it disabled.
                right.setEnabled(StringsKt.trim(it).length() > 0);
                TextView count = (TextView) OneKeySubletActivity.this.findViewCached(IdRes.tv_text_count);
                // The count uses the trimmed length, so "  hi " shows "2/300".
                count.setText(StringsKt.trim(it).length() + "/300");
            }
        });
        // throttleFirst lets one click through and ignores later ones for 3000 ms, so taps at 0 s
        // and 1 s send one request and a tap at 3.5 s sends a second.
        RxView.clicks((TextView) this.findViewCached(IdRes.tv_right)).throttleFirst(3000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                KeyboardUtilsKt.hideKeyBoard(OneKeySubletActivity.this);
                OneKeySubletActivity.this.sendSublet();
            }
        });
        RxView.clicks((TextView) this.findViewCached(IdRes.tv_rule)).throttleFirst(3000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                WebActivity.Companion companion = WebActivity.Companion;
                BaseActivity activity = OneKeySubletActivity.this;
                // Opens the sublet rule URL taken from the launch config in WebActivity.
                companion.start(activity,
                        String.valueOf(activity.getAppComponent().launchConfigManager().getLaunchConfigBean().getSublet_config().getSublet_rule_url()), null,
                        false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_key_sublet;
    }

    /**
     * Lazily creates the cache, and stores each id's view after the first findViewById so later
     * calls skip the lookup. A null result is stored too, but it reads back as absent, so a
     * missing id is looked up again on every call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public OneKeySubletActivity() {
        this.body = LazyKt.lazy(new Function0<OneKeySubletBody>() {
            @Override
            public final OneKeySubletBody invoke() {
                return (OneKeySubletBody) OneKeySubletActivity.this.getIntent().getParcelableExtra("data");
            }
        });
        this.service = LazyKt.lazy(new Function0<ApiService>() {
            @Override
            public final ApiService invoke() {
                return OneKeySubletActivity.this.getAppComponent().apiService();
            }
        });
    }

    /** Kotlin callers reach the companion's starter as a static. */
    public static void startActivity(Context context, OneKeySubletBody subletRoom) {
        Companion.startActivity(context, subletRoom);
    }

    public static final class Companion {
        public final void startActivity(Context context, OneKeySubletBody subletRoom) {
            // Puts the body under "data", the key that the lazy body field reads back.
            context.startActivity(AnkoInternals.createIntent(context, OneKeySubletActivity.class, new Pair[0])
                    .putExtra("data", subletRoom));
        }

        private Companion() {
        }
    }
}
