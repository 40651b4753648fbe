/*
 * Declares the single method that injects dependencies into a FilterActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.FilterActivity;

public interface FilterActivityInjector {
    void inject(FilterActivity fragment);
}
