package com.velnevia.mlgb.mvp.model.api.apiprocessor

import java.io.IOException

/**
 * A request the server refused: the HTTP status [code], the server's [message] and its own [errorCode].
 */
class ApiException(val code: Int, override val message: String, val errorCode: Int) : IOException(message)
