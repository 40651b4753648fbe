package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.WriteStoryActivity;

/**
 * Declares a single inject operation that receives a WriteStoryActivity.
 */
public interface WriteStoryActivityInjector {

    void inject(WriteStoryActivity activity);
}
