/*
 * Callbacks that show Room entries or an empty state.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.Room;

import java.util.List;

public interface RoomView {
    void showRooms(List<Room> rooms);

    void showEmptyView();
}
