package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.WithDrawActivity;

/**
 * Declares a single inject operation that receives a WithDrawActivity.
 */
public interface WithDrawActivityInjector {

    void inject(WithDrawActivity activity);
}
