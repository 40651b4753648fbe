package com.velnevia.mlgb.mvp.model.api.apiprocessor

/**
 * A request the server refused: the HTTP status [code], the server's [message] and its own [errorCode].
 * Unchecked, so it reaches the observer unwrapped also from the blocking token refresh.
 */
class ApiException(val code: Int, override val message: String, val errorCode: Int) : RuntimeException(message)
