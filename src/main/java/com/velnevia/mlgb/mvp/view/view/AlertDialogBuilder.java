/*
 * Wraps the platform AlertDialog.Builder, themed with the BDAlertDialog style, behind the anko
 * builder interface. Title, message and the two buttons are set by resource id, and the dialog is
 * displayed with show(). Every setter writes straight into the single builder, so all calls must
 * come before show; later changes do not reach a dialog that is already shown.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velnevia.mlgb.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlertDialogBuilder implements org.jetbrains.anko.AlertBuilder<AlertDialog> {
    private final Context context;
    private final android.app.AlertDialog.Builder builder;

    public Context getContext() {
        return this.context;
    }

    public void setMessageResource(int resId) {
        builder.setMessage(resId);
    }

    @Override
    public void positiveButton(int resId, final Function1<? super DialogInterface, Unit> onClicked) {
        builder.setPositiveButton(resId, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Function1<? super DialogInterface, Unit> listener = onClicked;
                listener.invoke(dialog);
            }
        });
    }

    public void setTitleResource(int resId) {
        builder.setTitle(resId);
    }

    // The title and message are write-only, as in anko.
    public int getTitleResource() {
        throw new UnsupportedOperationException("titleResource has no getter");
    }

    public int getMessageResource() {
        throw new UnsupportedOperationException("messageResource has no getter");
    }

    @Override
    public void negativeButton(int resId, final Function1<? super DialogInterface, Unit> onClicked) {
        builder.setNegativeButton(resId, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Function1<? super DialogInterface, Unit> listener = onClicked;
                listener.invoke(dialog);
            }
        });
    }

    @Override
    public AlertDialog show() {
        // Each call creates and shows a new dialog from the builder's current settings.
        AlertDialog alertDialog = builder.show();
        return alertDialog;
    }

    public AlertDialogBuilder(Context ctx) {
        super();
        this.context = ctx;
        // context must already be assigned here, because getContext() supplies it to the builder.
        this.builder = new AlertDialog.Builder(this.getContext(), R.style.BDAlertDialog);
    }
}
