/*
 * A dialog callback that ignores the dialog and returns Unit. INSTANCE is one shared object.
 */
package app.scrip.feed;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Dialog callback that does nothing.
final class NoOpDialogAction extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final NoOpDialogAction INSTANCE = new NoOpDialogAction();

    NoOpDialogAction() {
        // The 1 is the function arity passed to the Kotlin Lambda base.
        super(1);
    }

    public final Unit invoke(DialogInterface dialogInterface) {
        return Unit.INSTANCE;
    }
}
