/*
 * Wires a MapSearchActivity. The Builder collects a KeywordHintViewHolder and an AppComponent, and
 * build() insists on both. inject then creates a MapSearchPresenter from the holder's view,
 * obtained through KeywordHintViewProvider.provideView, and the app component's API service. It
 * separately assigns the location tools straight to the activity rather than to the presenter.
 */
package app.di.component;

import app.di.KeywordHintViewHolder;
import app.di.KeywordHintViewProvider;
import app.presenter.MapSearchPresenter;
import com.velnevia.mlgb.mvp.view.activity.MapSearchActivity;
import dagger.internal.Preconditions;

/**
 * Builds the MapSearchActivity's presenter from its view holder and hands it the location tools.
 */
public final class ComponentFactory implements MapSearchActivityInjector {
    private final KeywordHintViewHolder viewHolder;
    private final AppComponent appComponent;

    private ComponentFactory(KeywordHintViewHolder viewHolder, AppComponent appComponent) {
        this.viewHolder = viewHolder;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(MapSearchActivity activity) {
        // The presenter is assigned before locationTools is fetched, so a null from
        // locationTools() throws after the activity already holds its new presenter.
        activity.presenter = new MapSearchPresenter(KeywordHintViewProvider.provideView(viewHolder),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
        activity.locationTools = Preconditions.checkNotNull(appComponent.locationTools(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class Builder {
        private KeywordHintViewHolder viewHolder;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder viewHolder(KeywordHintViewHolder viewHolder) {
            this.viewHolder = Preconditions.checkNotNull(viewHolder);
            return this;
        }

        public MapSearchActivityInjector build() {
            // Throws IllegalStateException naming the missing type if viewHolder or appComponent
            // was never set; calling a setter twice keeps the last value.
            Preconditions.checkBuilderRequirement(viewHolder, KeywordHintViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ComponentFactory(viewHolder, appComponent);
        }
    }
}
