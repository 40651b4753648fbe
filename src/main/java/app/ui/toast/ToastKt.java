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
     * Shows a short toast for a string resource id. The toast is built on the application context
     * rather than on the caller's context.
     */
    public static final void showToast(@NotNull Context showToast, int string) {
        Intrinsics.checkNotNullParameter(showToast, "$this$showToast");
        Context applicationContext = showToast.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // Duration 0 is Toast.LENGTH_SHORT. The long variants below pass 1, which is
        // Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(applicationContext, string, 0);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }

    public static final void showToast(@NotNull Context showToast, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(showToast, "$this$showToast");
        Intrinsics.checkNotNullParameter(msg, "message");
        Context applicationContext = showToast.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        Toast toast = Toast.makeText(applicationContext, msg, 0);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }

    public static final void showToast(@NotNull Fragment this_showToast, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(this_showToast, "$this$showToast");
        Intrinsics.checkNotNullParameter(msg, "message");
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        Activity activity = this_showToast.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "act.applicationContext");
        Toast toast = Toast.makeText(applicationContext, msg, 0);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }

    public static final void showToastLong(@NotNull Context this_showToastLong, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(this_showToastLong, "$this$showToastLong");
        Intrinsics.checkNotNullParameter(msg, "message");
        Context applicationContext = this_showToastLong.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        Toast toast = Toast.makeText(applicationContext, msg, 1);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }

    /**
     * Unlike the other helpers, this one builds the toast on the activity itself, not on its
     * application context.
     */
    public static final void showToastLong(@NotNull Fragment this_showToastLong, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(this_showToastLong, "$this$showToastLong");
        Intrinsics.checkNotNullParameter(msg, "message");
        FragmentActivity activity = this_showToastLong.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Toast toast = Toast.makeText(activity, msg, 1);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }
}
