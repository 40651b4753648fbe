/*
 * Shows loading_view in a transparent, undimmed, centered AlertDialog that touching outside cannot
 * cancel. The host context and the inflated view are both created lazily. show only goes ahead
 * while the activity found from that context is alive, and it installs the view after the dialog
 * is shown. Every dismiss first emits LifecycleEvent.DESTROY on lifecycleSubject. Cancelling the
 * dialog also forwards a back press to the activity.
 */
package com.velnevia.mlgb.mvp.view.dialog;

import android.view.Gravity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent;

import app.helpers.KeyboardUtilsKt;
import io.reactivex.subjects.PublishSubject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadingDialog extends AlertDialog {
    private final Lazy loadingViewLazy;
    private final PublishSubject<LifecycleEvent> lifecycleSubject;
    private final Lazy contextLazy;

    private final View getLoadingView() {
        return (View)this.loadingViewLazy.getValue();
    }

    public final PublishSubject<LifecycleEvent> getLifecycleSubject() {
        return this.lifecycleSubject;
    }

    public final Context getHostContext() {
        return (Context)this.contextLazy.getValue();
    }

    @Override
    public void dismiss() {
        // Emitting before super.dismiss lets subscribers react before the dialog closes. A
        // PublishSubject delivers only to its current subscribers, so one that subscribes later
        // misses the event.
        this.lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.dismiss();
    }

    @Override
    public void show() {
        Activity activity = KeyboardUtilsKt.findActivity((Context)this.getHostContext());
        // If no activity is found, or it is finishing or destroyed, show does nothing, so no
        // window is attached to an activity that is going away.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            super.show();
            // The view is set after super.show so it replaces the layout AlertDialog installs when
            // it is first created. The lazy view is inflated here, on the first show.
            this.setContentView(this.getLoadingView());
        }

    }

    public LoadingDialog( Context context) {
        super(context, R.style.dialog);
        PublishSubject<LifecycleEvent> subject = PublishSubject.create();
        this.lifecycleSubject = subject;

        this.contextLazy = LazyKt.lazy((Function0)(new ContextProvider(context)));

        class LoadingViewProvider extends Lambda<View> implements Function0<View>{
            public LoadingViewProvider(){
                super(0);
            }
            @Override
            public View invoke (){
                return LayoutInflater.from(LoadingDialog.this.getHostContext())
                    .inflate(R.layout.loading_view, (ViewGroup)null, false);
            };
        }
        this.loadingViewLazy = LazyKt.lazy((Function0)(new LoadingViewProvider()));
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        this.setCanceledOnTouchOutside(false);
        Window window1 = this.getWindow();
        if (window1 != null) {
            window1.setGravity(Gravity.CENTER);
        }

        Window window2 = this.getWindow();
        if (window2 != null) {
            window2.setDimAmount(0.0F);
        }

        // Cancelling, for example with the back key, dismisses the dialog (which emits DESTROY)
        // and then passes the back press on so the activity handles it too.
        this.setOnCancelListener((DialogInterface.OnCancelListener)(new OnCancelListener() {
            public final void onCancel(DialogInterface dialog) {
                LoadingDialog.this.dismiss();
                Activity activity = KeyboardUtilsKt.findActivity(LoadingDialog.this.getHostContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }));
    }
}
