package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity;

/**
 * Fills a ScripsDetailActivity's injected members.
 */
public interface ScripsDetailComponent {
    void inject(ScripsDetailActivity scripsDetailActivity);
}
