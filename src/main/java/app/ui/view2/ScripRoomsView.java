/*
 * Callbacks that deliver Scrip entries with a page number and end loading.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.Scrip;

import java.util.List;

public interface ScripRoomsView {
    void showScripList(List<Scrip> scrips, int page);

    void hideLoading();
}
