/*
 * Contract for the home screen: map rooms and map address, the current address, room lists and
 * activities, refresh and loading state, and empty or network-error views. finishRefresh can be
 * called with or without a success flag. Both the default method and the Defaults helper treat a
 * missing flag as true.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.ActivityItem;
import com.velnevia.mlgb.mvp.model.entity.MapAddrBean;
import com.velnevia.mlgb.mvp.model.entity.MapRoom;
import com.velnevia.mlgb.mvp.model.entity.RoomData;
import com.velnevia.mlgb.mvp.model.entity.RoomListBean;
import com.velnevia.mlgb.tools.location.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public interface HomePageView {
    void showMapRooms(List<MapRoom> rooms);

    void showMapAddress(MapAddrBean address);

    void showAddress(AddressInfo address);

    void showRoomList(RoomListBean roomList, boolean refresh);

    void showRooms(ArrayList<RoomData> rooms);

    void finishRefresh(boolean success);

    /**
     * Implementations only need to provide the one-argument form; this form always reports
     * success.
     */
    default void finishRefresh() {
        finishRefresh(true);
    }

    void showNetworkError();

    void showEmptyView();

    void hideEmptyView();

    void hideLoading();

    void showActivity(ActivityItem activity);

    void showActivities(List<ActivityItem> activities);

    public final class Defaults {
        // 按 mask 填入默认参数
        public static void finishRefresh(HomePageView view, boolean success, int mask, Object unused) {
            // A non-null last argument throws UnsupportedOperationException, so callers must pass
            // null there.
            if (unused != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: finishRefresh");
            } else {
                // Bit 1 turns success into true, which matches the no-argument default method.
                if ((mask & 1) != 0) {
                    success = true;
                }

                view.finishRefresh(success);
            }
        }
    }
}
