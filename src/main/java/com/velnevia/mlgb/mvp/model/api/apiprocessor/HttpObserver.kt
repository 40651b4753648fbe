package com.velnevia.mlgb.mvp.model.api.apiprocessor

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Hands a request's answer to [onSuccess]; a refusal goes to [onFailure] with the server's message,
 * then every error to [onFailure]. With [showLoading] a loading dialog shows while the request runs.
 */
abstract class HttpObserver<T> @JvmOverloads constructor(
        private val observerContext: Context,
        private val showLoading: Boolean = false
) : Observer<T> {
    private var loading: Dialog? = null

    protected abstract fun onSuccess(t: T)

    /** Shows the server's message. */
    open fun onFailure(apiException: ApiException) {
        if (apiException.message.isNotEmpty()) Toast.makeText(observerContext, apiException.message, Toast.LENGTH_SHORT).show()
    }

    open fun onFailure() {}

    override fun onSubscribe(d: Disposable) {
        val activity = observerContext as? Activity
        if (showLoading && activity != null && !activity.isFinishing) {
            loading = ProgressDialog.show(activity, null, null, true, false)
        }
    }

    override fun onNext(t: T) = onSuccess(t)

    override fun onError(e: Throwable) {
        hideLoading()
        if (e is ApiException) onFailure(e) else Log.e("HttpObserver", "request failed", e)
        onFailure()
    }

    override fun onComplete() = hideLoading()

    private fun hideLoading() {
        loading?.takeIf { it.isShowing }?.dismiss()
        loading = null
    }
}
