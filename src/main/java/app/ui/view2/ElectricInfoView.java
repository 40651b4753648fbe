/*
 * A single callback that hands a RoomElectricInfo to the screen that shows it.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.RoomElectricInfo;

public interface ElectricInfoView {
    void showElectricInfo(RoomElectricInfo info);
}
