/*
 * Callbacks for room details and for the state of the favorite toggle.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.RoomDetailBean;

public interface RoomDetailView {
    void setFavorite(boolean favorite);

    void showRoomDetail(RoomDetailBean detail);
}
