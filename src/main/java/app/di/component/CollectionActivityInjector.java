/*
 * Declares the single method that injects dependencies into a CollectionActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.CollectionActivity;

public interface CollectionActivityInjector {
    void inject(CollectionActivity fragment);
}
