/*
 * Reports whether the user allows this app's notifications, through NotificationManagerCompat, in
 * a static helper that has no instances.
 */
package com.velnevia.library.utils.status;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app's notifications are switched on.
 */
public final class BindStatusHelper {
    private BindStatusHelper() {
    }

    public static boolean getBindStatus(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
