package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.OnlineWarrantyActivity;

/**
 * Declares a single inject operation that receives an OnlineWarrantyActivity.
 */
public interface OnlineWarrantyActivityInjector {

    void inject(OnlineWarrantyActivity activity);
}
