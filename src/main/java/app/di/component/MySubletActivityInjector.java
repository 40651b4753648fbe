package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.MySubletActivity;

/**
 * Declares a single inject operation that receives a MySubletActivity.
 */
public interface MySubletActivityInjector {

    void inject(MySubletActivity activity);
}
