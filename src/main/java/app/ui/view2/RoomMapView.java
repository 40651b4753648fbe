/*
 * Callbacks for a room map: map rooms with a center and zoom, a location, address text, a loading
 * flag, a room list with title, subtitle and refresh flag, and messages. zoom is a boxed Double
 * and can be null.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.MapRoom;
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng;
import com.velnevia.mlgb.mvp.model.entity.RoomListBean;

import java.util.List;

public interface RoomMapView {
    void showMapRooms(List<MapRoom> rooms, MlgbLatLng center, Double zoom);

    void showLocation(MlgbLatLng latLng);

    void showMapAddress(String address);

    void setLoading(boolean loading);

    void showRoomList(RoomListBean roomList, String title, String subtitle, boolean refresh);

    void showTitle(String title);

    void showMessage(String message);
}
