/*
 * Static helpers that pop up a toast from a Context or a Fragment, with either a short or a long
 * duration. Each one checks its arguments for null, picks a context, builds the toast and shows it
 * straight away, so nothing is kept between calls. The int overload takes a string resource id.
 * The String overloads take the text itself.
 */
package app.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ToastKt {
    /**
     * The toast is built on the application context reached from the given context, not on the
     * given context itself. The int is passed to makeText as a resource id, so it must name a
     * string resource.
     */
    public static final void showToast(@NotNull Context context, int string) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        Toast toast = Toast.makeText(applicationContext, string, Toast.LENGTH_SHORT);
        toast.show();
        // This check runs only after show() has been called, and its message holds the source
        // expression text. It never changes what is displayed.
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }

    public static final void showToast(@NotNull Context context, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "message");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        Toast toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }

    public static final void showToast(@NotNull Fragment fragment, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(msg, "message");
        // requireActivity() throws IllegalStateException when the fragment is not attached to an
        // activity, so calling this from a detached fragment fails before any toast is built.
        Activity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "act.applicationContext");
        Toast toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }

    /**
     * Same steps as the short String overload, but with LENGTH_LONG.
     */
    public static final void showToastLong(@NotNull Context context, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "message");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        Toast toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }

    public static final void showToastLong(@NotNull Fragment fragment, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(msg, "message");
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Unlike the other overloads, this one builds the toast on the activity itself rather than
        // on its application context.
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }
}
