/*
 * Fetches the reservation list and hands it to the view, showing the empty view instead when the
 * request fails.
 */
package app.presenter

import app.ui.view2.ReservationView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.Reservation
import com.velnevia.mlgb.mvp.view.activity.ReservationActivity

class ReservationPresenter(
    val view: ReservationView,
    private val apiService: ApiService
) {

    /**
     * Lazy cast, so it throws on first use unless the view is a ReservationActivity.
     */
    private val activity: ReservationActivity by lazy {
        view as ReservationActivity
    }

    fun loadReservations() {
        // The request is bound to the activity's lifecycleSubject.
        ApiRequest.toSubscribe(apiService.reservationInfo(),
            object : HttpObserver<List<Reservation>>(activity) {
                override fun onSuccess(t: List<Reservation>) {
                    view.showReservations(t)
                }

                override fun onFailure() {
                    super.onFailure()
                    view.showEmptyView()
                }
            }, activity.lifecycleSubject
        )
    }
}
