/*
 * Stand-in for JPush's JPushMessageReceiver (not served by Maven Central), not its code. The push host
 * reaches the app's receiver with a broadcast of ACTION (the app's manifest names it); EXTRA_EVENT says
 * what happened and EXTRA_MESSAGE carries the CustomMessage, NotificationMessage or CmdMessage
 * (EXTRA_MESSAGE is the registration id for EVENT_REGISTER, "true"/"false" for EVENT_CONNECTED).
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_NOTIFICATION_OPENED = "notification_opened";
    public static final String EVENT_NOTIFICATION_DISMISSED = "notification_dismissed";
    public static final String EVENT_COMMAND = "command";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_CONNECTED = "connected";

    /**
     * Only these seven events reach a subclass in this stub, taken from the intent's extras; the
     * SDK's receiver also reports results such as tag and alias operations.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) return;
        switch (event) {
            case EVENT_MESSAGE:
                onMessage(context, (CustomMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case EVENT_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case EVENT_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case EVENT_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case EVENT_COMMAND:
                onCommandResult(context, (CmdMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case EVENT_REGISTER:
                onRegister(context, intent.getStringExtra(EXTRA_MESSAGE));
                break;
            case EVENT_CONNECTED:
                onConnected(context, Boolean.parseBoolean(intent.getStringExtra(EXTRA_MESSAGE)));
                break;
            default:
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }
}
