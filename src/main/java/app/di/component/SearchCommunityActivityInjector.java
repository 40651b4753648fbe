package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.SearchCommunityActivity;

/**
 * Contract for components that fill a SearchCommunityActivity's injected members.
 */
public interface SearchCommunityActivityInjector {
    void inject(SearchCommunityActivity fragment);
}
