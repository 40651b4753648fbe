/*
 * Supplies one shared negative-button handler for the logout confirmation built in
 * SettingActivity; invoking it returns Unit and touches neither the dialog nor the activity.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Cancel button of the logout dialog; does nothing.
final class LogoutCancelAction extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final LogoutCancelAction INSTANCE = new LogoutCancelAction();

    LogoutCancelAction() {
        // Arity 1 matches the single DialogInterface argument that invoke receives.
        super(1);
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface) {
        return Unit.INSTANCE;
    }
}
