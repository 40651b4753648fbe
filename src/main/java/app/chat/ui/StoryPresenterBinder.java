/*
 * Assigns a presenter directly into StoryFragment's public field from outside the fragment.
 */
package app.chat.ui;

import app.presenter.StoryPresenter;

public final class StoryPresenterBinder {
    public static void setPresenter(StoryFragment storyFragment, StoryPresenter presenter) {
        storyFragment.presenter = presenter;
    }
}
