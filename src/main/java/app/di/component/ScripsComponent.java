package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.ScripsActivity;

/**
 * Fills a ScripsActivity's injected members.
 */
public interface ScripsComponent {
    void inject(ScripsActivity scripsActivity);
}
