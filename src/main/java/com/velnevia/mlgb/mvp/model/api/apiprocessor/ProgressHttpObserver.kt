package com.velnevia.mlgb.mvp.model.api.apiprocessor

import android.content.Context

/**
 * An [HttpObserver] that shows a loading dialog while the request runs, unless [showLoading] is false.
 */
abstract class ProgressHttpObserver<T> @JvmOverloads constructor(context: Context, showLoading: Boolean = true) :
        HttpObserver<T>(context, showLoading)
