/*
 * Shared Kotlin callback for a DialogInterface that does nothing and returns Unit, so a click
 * causes no extra action.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DialogClickHandler implements Function1<DialogInterface, Unit> {
    public static final DialogClickHandler INSTANCE = new DialogClickHandler();

    @Override
    public Unit invoke(DialogInterface dialog) {
        return Unit.INSTANCE;
    }
}
