package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.WriteStorySingleActivity;

/**
 * Declares a single inject operation that receives a WriteStorySingleActivity.
 */
public interface WriteStorySingleActivityInjector {

    void inject(WriteStorySingleActivity activity);
}
