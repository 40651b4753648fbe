/*
 * A single stateless Kotlin function object for dialog callbacks. invoke dismisses the
 * DialogInterface it receives and returns Unit, so the static instance can serve every such
 * button.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// A dialog button that only closes its dialog.
final class DialogDismissListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final DialogDismissListener instance = new DialogDismissListener();

    DialogDismissListener() {
        // Arity 1, matching Function1.
        super(1);
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
