package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.ModifyPersonalActivity;

/**
 * Declares a single inject operation that receives a ModifyPersonalActivity.
 */
public interface ModifyPersonalActivityInjector {

    void inject(ModifyPersonalActivity activity);
}
