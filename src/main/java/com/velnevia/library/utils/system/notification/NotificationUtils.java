package com.velnevia.library.utils.system.notification;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system screen where the app's notifications are switched on.
 */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    public static void notify(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }
}
