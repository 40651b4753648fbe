/*
 * Assigns the MePresenter to the MeFragment's presenter field, replacing any previous one.
 */
package app.chat.ui;

import app.presenter.MePresenter;

public final class FilterPresenterBinder {
    public static void bindPresenter(MeFragment fragment, MePresenter mePresenter) {
        fragment.presenter = mePresenter ;
    }
}
