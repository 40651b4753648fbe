/*
 * Declares the single method that injects dependencies into a DynamicFragment.
 */
package app.di.component;

import app.chat.ui.DynamicFragment;

public interface FeedPresenterInjector {
    void inject(DynamicFragment fragment);
}
