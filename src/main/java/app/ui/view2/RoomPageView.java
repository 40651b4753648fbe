/*
 * A single callback that delivers a RoomListBean with a refresh flag.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.RoomListBean;

public interface RoomPageView {
    void showRoomPage(RoomListBean roomList, boolean refresh);
}
