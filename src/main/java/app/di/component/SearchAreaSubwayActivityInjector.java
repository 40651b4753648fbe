package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.SearchAreaSubwayActivity;

/**
 * Contract for components that fill a SearchAreaSubwayActivity's injected members.
 */
public interface SearchAreaSubwayActivityInjector {
    void inject(SearchAreaSubwayActivity activity);
}
