/*
 * Stand-in for JPush's CustomMessage (not served by Maven Central), not its code: a pushed message
 * that the app shows itself: title, text and the sender's extras (JSON).
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String msgId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{msgId=" + msgId + ", title=" + title + ", message=" + message + ", extra=" + extra + "}";
    }
}
