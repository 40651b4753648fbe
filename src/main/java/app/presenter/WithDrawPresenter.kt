/*
 * Sends a withdrawal request for an amount and, when it succeeds, tells the view its countdown has
 * finished. The socialApi constructor parameter is not kept as a property.
 */
package app.presenter

import app.ui.view2.CountdownView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.WithDrawBody
import com.velnevia.mlgb.mvp.view.activity.WithDrawActivity
import com.velnevia.mlgb.tools.socailextention.SocialApi

class WithDrawPresenter(socialApi: SocialApi, private val apiService: ApiService, val view: CountdownView) {

    /**
     * The view is cast to the activity on first use, to reach its lifecycle subject and use it as
     * the observer's context.
     */
    private val v by lazy { view as WithDrawActivity }

    fun withDraw(money: Double){
        // The response body is accepted as Any and ignored; only success triggers the view
        // callback.
        ApiRequest.toSubscribe(apiService.withDraw(WithDrawBody(money)),object : ProgressHttpObserver<Any>(v){
            override fun onSuccess(result: Any) {
                view.onCountdownFinished()
            }
        },v.lifecycleSubject)
    }

}
