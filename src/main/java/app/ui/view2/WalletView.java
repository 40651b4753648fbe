/*
 * Callbacks that show WalletDetail entries or an empty state.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.WalletDetail;

import java.util.List;

public interface WalletView {
    void showEmptyView();

    void showWalletDetails(List<WalletDetail> details);
}
