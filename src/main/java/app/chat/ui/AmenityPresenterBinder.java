/*
 * Assigns the ChatPresenter2 to the ChatListFragment's presenter field, replacing any previous
 * one.
 */
package app.chat.ui;

import app.presenter.ChatPresenter2;

public final class AmenityPresenterBinder {
    public static void bindPresenter(ChatListFragment fragment, ChatPresenter2 chatPresenter2) {
        fragment.presenter = chatPresenter2 ;
    }
}
