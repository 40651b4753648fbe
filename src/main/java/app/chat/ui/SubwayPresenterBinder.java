/*
 * Assigns the HomePresenter to the HomeFragment's presenter field, replacing any previous one.
 */
package app.chat.ui;

import app.presenter.HomePresenter;

public final class SubwayPresenterBinder {
    public static void bindPresenter(HomeFragment fragment, HomePresenter homePresenter) {
        fragment.presenter = homePresenter ;
    }
}
