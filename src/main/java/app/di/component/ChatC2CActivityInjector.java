/*
 * Declares the single method that injects dependencies into a ChatC2CActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.ChatC2CActivity;

public interface ChatC2CActivityInjector {
    void inject(ChatC2CActivity fragment);
}
