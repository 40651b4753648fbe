package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.WalletDetailActivity;

/**
 * Declares a single inject operation that receives a WalletDetailActivity.
 */
public interface WalletDetailActivityInjector {

    void inject(WalletDetailActivity activity);
}
