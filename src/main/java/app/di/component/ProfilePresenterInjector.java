/*
 * Declares the single method that injects dependencies into a StoryFragment.
 */
package app.di.component;

import app.chat.ui.StoryFragment;

public interface ProfilePresenterInjector {
    void inject(StoryFragment fragment);
}
