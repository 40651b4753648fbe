/*
 * Callbacks that list MySubletRoom entries, show an empty state and end loading.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.MySubletRoom;

import java.util.List;

public interface SubletView {
    void hideLoading();

    void showSubletRooms(List<MySubletRoom> rooms);

    void showEmptyView();
}
