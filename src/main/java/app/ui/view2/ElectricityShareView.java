/*
 * Callbacks that show an ElectricityShareResult and end the loading state.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.ElectricityShareResult;

public interface ElectricityShareView {
    void showShareResult(ElectricityShareResult result);

    void hideLoading();
}
