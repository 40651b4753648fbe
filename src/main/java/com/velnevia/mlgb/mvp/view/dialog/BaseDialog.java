/*
 * Base for full-screen dialogs styled fullDialog: onCreate inflates the subclass's getLayoutId,
 * sets it as the content, then calls initView with that root so subclasses bind their views there.
 */
package com.velnevia.mlgb.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.tools.MlgbUserTokenManager;

/**
 * A full-screen dialog that shows the subclass's layout and lets it bind its views in initView.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.fullDialog);
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public MlgbUserTokenManager getTokenManager() {
        // Fetched from the application component on every call.
        return MlgbApplication.Companion.getAppComponent().userTokenManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), getLayoutId(), null);
        setContentView(view);
        // Runs after setContentView, so the dialog's own findViewById also works inside initView.
        initView(view);
    }
}
