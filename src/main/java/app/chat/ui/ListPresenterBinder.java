/*
 * Assigns the ScripsFeedPresenter to the ScripsFragment's presenter field, replacing any previous
 * one.
 */
package app.chat.ui;

import app.presenter.ScripsFeedPresenter;

public final class ListPresenterBinder {
    public static void bindPresenter(ScripsFragment fragment, ScripsFeedPresenter scripsFeedPresenter) {
        fragment.presenter = scripsFeedPresenter ;
    }
}
