/*
 * Declares one inject method taking a RoomDetailActivity; implementations decide what it sets.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.RoomDetailActivity;

public interface RoomDetailInjector {
    void inject(RoomDetailActivity activity);
}
