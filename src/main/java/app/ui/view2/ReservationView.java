/*
 * Callbacks that show Reservation entries or an empty state.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.Reservation;

import java.util.List;

public interface ReservationView {
    void showReservations(List<Reservation> reservations);

    void showEmptyView();
}
