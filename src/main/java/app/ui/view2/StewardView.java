/*
 * Callbacks that show StewardInfo or error text and set a loading flag.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.StewardInfo;

public interface StewardView {
    void showSteward(StewardInfo steward);

    void showErrorMessage(String message);

    void setLoading(boolean loading);
}
