/*
 * A single callback that shows a RoomServiceDetail.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.RoomServiceDetail;

public interface RoomServiceView {
    void showServiceDetail(RoomServiceDetail detail);
}
