package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.StoryRoomListActivity;

/**
 * Contract for components that fill a StoryRoomListActivity's injected members.
 */
public interface StoryRoomListActivityInjector {
    void inject(StoryRoomListActivity fragment);
}
