/*
 * Declares one inject method taking a RoomListActivity; implementations decide what it sets.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.RoomListActivity;

public interface RoomListInjector {
    void inject(RoomListActivity activity);
}
