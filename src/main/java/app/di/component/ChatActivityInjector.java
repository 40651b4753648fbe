/*
 * Declares the single method that injects dependencies into a ChatActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.ChatActivity;

public interface ChatActivityInjector {
    void inject(ChatActivity fragment);
}
