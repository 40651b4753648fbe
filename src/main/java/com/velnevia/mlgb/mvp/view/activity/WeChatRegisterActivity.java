/*
 * Collects a phone number for registering through WeChat, using a code passed in the starting
 * intent, and hands it to an injected WeChatRegisterPresenter. A text watcher enables the next
 * button, and a throttled click asks the presenter whether the number can join. The presenter
 * calls back through showToast with a string for the image captcha dialog. Submitting that dialog
 * requests a verification code with the number, the captcha answer and the register code.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.velnevia.library.view.InputTextWatcher;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.view.dialog.ImageCodeDialog;

import app.helpers.StringKt;
import app.res.IdRes;
import app.di.ToastViewHolder;
import app.di.component.WeChatRegisterInjector;
import app.presenter.WeChatRegisterPresenter;
import app.ui.view2.ToastView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class WeChatRegisterActivity extends BaseActivity implements ToastView {
    /**
     * Static holder for the start helper, which builds the intent this activity reads its register
     * code from.
     */
    public static final WeChatRegisterActivity.Companion Companion = new WeChatRegisterActivity.Companion();
    public WeChatRegisterPresenter presenter;
    private HashMap<Integer, View> viewCache;
    /**
     * The captcha dialog is created once on first use. Each showToast call then resets its
     * listener on that same dialog instead of building a new one.
     */
    private final kotlin.Lazy captchaDialogLazy;
    /**
     * Read from the intent on first use; it is null if the activity was started without the extra.
     */
    private final kotlin.Lazy registerCodeLazy;

    public WeChatRegisterActivity() {
        captchaDialogLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<ImageCodeDialog>() {
            @Override
            public final ImageCodeDialog invoke() {
                return new ImageCodeDialog(WeChatRegisterActivity.this, null);
            }
        });
        registerCodeLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<String>() {
            @Override
            public final String invoke() {
                return WeChatRegisterActivity.this.getIntent().getStringExtra("CODE_WE_CHAT_REGISTER");
            }
        });
    }

    private ImageCodeDialog getCaptchaDialog() {
        return (ImageCodeDialog) captchaDialogLazy.getValue();
    }

    @Override
    public void initData() {
        super.initData();
        WeChatRegisterInjector.Builder builder = WeChatRegisterInjector.builder();
        builder.setAppComponent(MlgbApplication.Companion.getAppComponent());
        builder.setModule(new ToastViewHolder(this));
        builder.build().inject(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((AppCompatImageView) findCachedViewById(IdRes.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WeChatRegisterActivity.this.finish();
            }
        });
        EditText phoneEdit = (EditText) findCachedViewById(IdRes.edit_phone_number);
        // Both lookups return the same cached EditText, so the watcher is given the field it is
        // attached to.
        EditText watchedEdit = (EditText) findCachedViewById(IdRes.edit_phone_number);
        phoneEdit.addTextChangedListener(new InputTextWatcher(watchedEdit) {
            private CharSequence lastText;

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the latest Editable so onTextChanged can check its length.
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                Button nextButton = (Button) WeChatRegisterActivity.this.findCachedViewById(IdRes.btn_next);
                CharSequence text = lastText;
                // Next is enabled only when the stored text is exactly 13 characters long. A null
                // value, as before any edit has been recorded, leaves it disabled.
                nextButton.setEnabled(text != null && text.length() == 13);
            }
        });
        // throttleFirst lets the first click through and drops further clicks for 500 ms, so a
        // quick double tap sends only one check.
        com.jakewharton.rxbinding2.view.RxView.clicks((Button) findCachedViewById(IdRes.btn_next)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object o) {
                WeChatRegisterPresenter registerPresenter = WeChatRegisterActivity.this.getPresenter();
                EditText text = (EditText) WeChatRegisterActivity.this.findCachedViewById(IdRes.edit_phone_number);
                // Spaces are removed from the number before the check, and the register code from
                // the intent is sent with it.
                registerPresenter.checkCanJoin(StringKt.stripSpaces(text.getText().toString()), WeChatRegisterActivity.this.getRegisterCode());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_register;
    }

    public final WeChatRegisterPresenter getPresenter() {
        return presenter;
    }

    public final String getRegisterCode() {
        return (String) registerCodeLazy.getValue();
    }

    public final void onLoginSucceeded() {
        finish();
    }

    @Override
    public void showToast(String codeImageUrl) {
        // The listener reads the phone field when the dialog is submitted, not when it is shown,
        // so any edits made in between are included.
        getCaptchaDialog().setListener(new ImageCodeDialog.ImageCodeListener() {
            @Override
            public void onSubmit(String code) {
                WeChatRegisterPresenter registerPresenter = WeChatRegisterActivity.this.getPresenter();
                EditText text = (EditText) WeChatRegisterActivity.this.findCachedViewById(IdRes.edit_phone_number);
                registerPresenter.sendVerifyCode(text.getText().toString(), code, WeChatRegisterActivity.this.getRegisterCode());
            }
        });
        // The dialog receives the string the presenter passed in and displays it as the captcha
        // image.
        getCaptchaDialog().showImage(codeImageUrl);
    }

    // Caches view lookups by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean isAutoDisposeEnabled() {
        // Returns true to turn on the base class's auto-dispose option for this screen.
        return true;
    }

    public static void start(Context context, String code) {
        // Static shortcut that delegates to the companion's start.
        Companion.start(context, code);
    }

    public static final class Companion {
        private Companion() {}

        public final void start(Context context, String code) {
            // Stores the code under "CODE_WE_CHAT_REGISTER", the key getRegisterCode reads back.
            context.startActivity(new Intent(context, WeChatRegisterActivity.class)
                    .putExtra("CODE_WE_CHAT_REGISTER", code));
        }
    }
}
