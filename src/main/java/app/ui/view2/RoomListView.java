/*
 * Callbacks for a room list screen: a subtitle, loading and refreshing indicators, messages and
 * errors. Rooms arrive either as a RoomData list or as a RoomListBean with a refresh flag.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.RoomData;
import com.velnevia.mlgb.mvp.model.entity.RoomListBean;

import java.util.ArrayList;

public interface RoomListView {
    void showSubtitle(String subtitle);

    void setLoadingVisible(boolean visible);

    void hideLoading();

    void showMessage(String message);

    void onError(String message);

    void setRefreshing(boolean refreshing);

    void showRoomData(ArrayList<RoomData> rooms);

    void showRoomList(RoomListBean roomList, boolean refresh);
}
