/*
 * Fetches a price range and a matching room count for the budget screen. Both calls go through
 * ApiRequest.toSubscribe with the hosting activity's lifecycle subject. The range reaches the view
 * through showBudget, and the count reaches it through onBudgetChanged.
 */
package app.presenter

import android.content.Context
import app.ui.view2.BudgetView
import com.velnevia.library.utils.ObjectFieldMapper
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.BudgetBean
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.view.activity.BudgetActivity

class BudgetPresenter(
    private val view: BudgetView,
    private val apiService: ApiService
) {

    /**
     * The cast is lazy, so a view that is not a BudgetActivity throws ClassCastException on the
     * first request, not at construction.
     */
    private val activity by lazy { view as BudgetActivity }

    fun loadPriceRange(context: Context) {
        ApiRequest.toSubscribe(apiService.getPriceRange(GlobalConfig.accessor.threshold),
            object : ProgressHttpObserver<BudgetBean>(context) {
                override fun onSuccess(data: BudgetBean) {
                    view.showBudget(data)
                }

                override fun onFailure(apiException: ApiException) {
                }
            }, activity.getLifecycleSubject())
    }

    fun loadRooms(roomListFilter: RoomListFilterBean) {
        // ObjectFieldMapper.toFilteredMap builds the query parameters from the filter bean, and
        // the result is cast to a string map for getRooms.
        ApiRequest.toSubscribe(apiService.getRooms(ObjectFieldMapper.toFilteredMap(roomListFilter) as Map<String, String>),
            object : HttpObserver<RoomListBean>(activity) {

                override fun onSuccess(t: RoomListBean) {
                    // Only total_count is used, so the view learns how many rooms match but
                    // receives none of the rooms themselves.
                    view.onBudgetChanged(t.total_count)
                }

            }, activity.getLifecycleSubject())
    }
}
