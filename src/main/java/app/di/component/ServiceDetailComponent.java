package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.RoomServiceDetailActivity;

/**
 * Fills a RoomServiceDetailActivity's injected members.
 */
public interface ServiceDetailComponent {
    void inject(RoomServiceDetailActivity roomServiceDetailActivity);
}
