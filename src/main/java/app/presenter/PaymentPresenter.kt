/*
 * Fetches payment info for an id and requests a charge for it, passing each result straight to the
 * view. Both requests use a progress observer built with false as its second argument and are
 * bound to the activity's lifecycle subject.
 */
package app.presenter

import app.ui.view2.PaymentView
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.PaymentInfo

class PaymentPresenter(private val view: PaymentView, private val apiService: ApiService) {

    /**
     * The view must also be a BaseActivity; the cast is made on first use.
     */
    private val v by lazy { view as BaseActivity }

    fun loadPaymentInfo(id:String){
        ApiRequest.toSubscribe(apiService.getPaymentInfo(id),object : ProgressHttpObserver<PaymentInfo>(v,false){
            override fun onSuccess(result: PaymentInfo) {
                view.showPaymentInfo(result)
            }
        },v.lifecycleSubject)
    }

    fun charge(id: String){
        ApiRequest.toSubscribe(apiService.charge(id),object : ProgressHttpObserver<Boolean>(v,false){
            override fun onSuccess(result: Boolean) {
                // The charge result, true or false, directly enables or disables payment in the
                // view.
                view.setPaymentEnabled(result)
            }
        },v.lifecycleSubject)
    }

}
