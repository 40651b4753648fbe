/*
 * Declares the single method that injects dependencies into an EditStoryActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.EditStoryActivity;

public interface EditStoryActivityInjector {
    void inject(EditStoryActivity fragment);
}
