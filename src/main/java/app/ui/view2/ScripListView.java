/*
 * Callbacks for a Scrip list: a loading flag, scrips with a refresh flag, and enabling or
 * disabling refresh.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.Scrip;

import java.util.List;

public interface ScripListView {
    void showLoading(boolean loading);

    void showScrips(List<Scrip> scrips, boolean refresh);

    void setRefreshEnabled(boolean enabled);
}
