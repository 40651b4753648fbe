/*
 * Supplies a StoryRoomListActivity with a new RoomListPresenter2 built from a view derived from a
 * RoomPageViewHolder plus the api service and user token manager of an AppComponent. A caller sets
 * both inputs on the builder, and build verifies they are present. Each later inject call creates
 * a presenter and gives it to StoryRoomListActivityMembersInjector.inject.
 */
package app.di.component;

import app.di.RoomPageViewHolder;
import app.di.RoomPageViewProvider;
import app.presenter.RoomListPresenter2;
import com.velnevia.mlgb.mvp.view.activity.StoryRoomListActivity;
import com.velnevia.mlgb.mvp.view.activity.StoryRoomListActivityMembersInjector;
import dagger.internal.Preconditions;

public final class StoryRoomListInjector implements StoryRoomListActivityInjector {
    /**
     * Reused across injections; RoomPageViewProvider.provideView16 derives the presenter's view
     * from it.
     */
    private final RoomPageViewHolder storyRoomModule;

    private final AppComponent appModule;

    private StoryRoomListInjector(
            RoomPageViewHolder storyRoomModuleParam, AppComponent appModuleParam) {
        this.storyRoomModule = storyRoomModuleParam;
        this.appModule = appModuleParam;

    }

    public static StoryRoomListInjectorBuilder builder() {
        return new StoryRoomListInjectorBuilder();
    }

    private StoryRoomListActivity injectStoryRoomListActivity(StoryRoomListActivity instance) {
        // One presenter is made for each call, so separate activities get separate presenters.
        StoryRoomListActivityMembersInjector.inject(instance, createStoryRoomListPresenter());
        return instance;
    }

    private RoomListPresenter2 createStoryRoomListPresenter() {
        // The arguments go in the order view, api service, token manager; a null from either
        // service throws NullPointerException with this message before construction.
        return new RoomListPresenter2(RoomPageViewProvider.provideView16(storyRoomModule),

                Preconditions.checkNotNull(appModule.apiService(), "Cannot return null from a non-@Nullable component method"),

                Preconditions.checkNotNull(appModule.userTokenManager(), "Cannot return null from a non-@Nullable component method"));

    }

    @Override
    public void inject(StoryRoomListActivity activity) {
        injectStoryRoomListActivity(activity);
    }

    public static final class StoryRoomListInjectorBuilder {
        private RoomPageViewHolder storyRoomModule;

        private AppComponent appModule;

        private StoryRoomListInjectorBuilder() {
        }

        public StoryRoomListActivityInjector build() {
            // Throws IllegalStateException when the holder or the AppComponent is still unset,
            // checking the holder first.
            checkBuilderRequirements();
            return new StoryRoomListInjector(storyRoomModule, appModule);
        }

        public StoryRoomListInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public StoryRoomListInjectorBuilder setStoryRoomModule(RoomPageViewHolder module) {
            // Null is rejected with NullPointerException here, so the stored holder is never a
            // null that was passed in.
            this.storyRoomModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(storyRoomModule, RoomPageViewHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
