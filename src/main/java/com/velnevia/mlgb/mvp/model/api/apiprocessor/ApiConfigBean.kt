package com.velnevia.mlgb.mvp.model.api.apiprocessor

/**
 * One backend environment: its name and the base and passport URLs, saved as API_SERVICE_INFO.
 */
data class ApiConfigBean(var apiName: String, var baseUrl: String, var passport: String)
