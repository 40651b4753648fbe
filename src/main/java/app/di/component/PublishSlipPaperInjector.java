/*
 * Declares one inject method taking a PublishSlipPaperActivity; implementations decide what it
 * sets.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.PublishSlipPaperActivity;

public interface PublishSlipPaperInjector {
    void inject(PublishSlipPaperActivity activity);
}
