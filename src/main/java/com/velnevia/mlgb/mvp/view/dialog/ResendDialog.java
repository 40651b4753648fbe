/*
 * Asks whether to resend an ImMessage. showMessage stores the message and shows the dialog. The
 * resend button dismisses and passes the stored message to ResendListener, or shows a send_err
 * toast when none is stored. The cancel button and touches outside only dismiss. Plain show()
 * always throws, and both showing and dismissing swallow WindowManager.BadTokenException, so a
 * dialog whose window token is no longer valid fails silently instead of crashing.
 */
package com.velnevia.mlgb.mvp.view.dialog;

import android.view.Gravity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.ImMessage;

import app.res.IdRes;
import app.ui.toast.ToastKt;
import app.ui.view.ViewKt;

public final class ResendDialog extends AlertDialog {
    private ImMessage message;

    public final void showMessage(ImMessage item) {
        this.message = item;

        // super.show is called directly because this class's own show() throws.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            ;
        }

    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (WindowManager.BadTokenException e) {
            ;
        }

    }

    // Plain show() is not supported; callers must go through showMessage(ImMessage).
    @Override
    public void show() {
        // sneakyThrow always throws, so the outer throw never runs. The checked Exception
        // propagates without show() having to declare it.
        throw ResendDialog.<RuntimeException>sneakyThrow(new Exception("your must use  show(item: ImMessage)"));
    }

    /**
     * T is inferred as RuntimeException at the call site. The cast is erased at run time, so the
     * original checked exception is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public ResendDialog(final Context context, final ResendListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_resend_view, (ViewGroup)null, false);
        ConstraintLayout cl_bg = (ConstraintLayout)view.findViewById(IdRes.cl_bg);
        RequestBuilder requestBuilder = RequestBuilder.Companion.create();
        // mask 2: the second parameter keeps its default
        RequestBuilder.roundedCorners$default(requestBuilder, org.jetbrains.anko.DimensionsKt.dip(context, 8), null, 2, null);
        ViewKt.loadBackground(cl_bg, R.color.white, requestBuilder.getOptions());
        TextView tv_cancel = (TextView)view.findViewById(IdRes.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ResendDialog.this.dismiss();
            }
        });
        TextView tv_re_send = (TextView)view.findViewById(IdRes.tv_re_send);
        tv_re_send.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
                // A null message, for example from showMessage(null), cannot be resent and is
                // reported with a toast instead.
                if (ResendDialog.this.message == null) {
                    ToastKt.showToast(context, R.string.send_err);
                } else {
                    ImMessage current = ResendDialog.this.message;
                    if (current != null) {
                        listener.onResend(current);
                    }
                }

            }
        });
        this.setView(view);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.CENTER);
    }
    public interface ResendListener {
        void onResend( ImMessage message);
    }
}
