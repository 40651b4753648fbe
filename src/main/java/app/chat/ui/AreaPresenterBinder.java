/*
 * Assigns the ScripPresenter2 to the DynamicFragment's presenter field, replacing any previous
 * one.
 */
package app.chat.ui;

import app.presenter.ScripPresenter2;

public final class AreaPresenterBinder {
    public static void bindPresenter(DynamicFragment fragment, ScripPresenter2 scripPresenter2) {
        fragment.presenter = scripPresenter2;
    }
}
