package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.MapSearchActivity;

/**
 * Declares a single inject operation that receives a MapSearchActivity.
 */
public interface MapSearchActivityInjector {

    void inject(MapSearchActivity activity);
}
