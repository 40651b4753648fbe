package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.SettingActivity;

/**
 * Contract for components that fill a SettingActivity's injected members.
 */
public interface SettingActivityInjector {
    void inject(SettingActivity activity);
}
