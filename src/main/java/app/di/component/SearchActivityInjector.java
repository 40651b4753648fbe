package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.SearchActivity;

/**
 * Contract for components that fill a SearchActivity's injected members.
 */
public interface SearchActivityInjector {
    void inject(SearchActivity fragment);
}
