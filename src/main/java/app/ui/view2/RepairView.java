/*
 * Callbacks for a repair screen: show RoomRepairInfo, react to a submission and show the submit
 * result text.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.RoomRepairInfo;

public interface RepairView {
    void showRepairInfo(RoomRepairInfo info);

    void onRepairSubmitted();

    void showSubmitResult(String message);
}
