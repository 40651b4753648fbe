/*
 * Supplies one shared negative-button handler for the prompt SettingActivity shows when
 * notifications are off; invoking it only returns Unit and changes no state.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Cancel button of the notification prompt; does nothing.
final class NotifyCancelAction extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final NotifyCancelAction INSTANCE = new NotifyCancelAction();

    NotifyCancelAction() {
        super(1);
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface) {
        return Unit.INSTANCE;
    }
}
