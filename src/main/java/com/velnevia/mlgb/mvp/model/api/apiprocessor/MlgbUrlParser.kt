package com.velnevia.mlgb.mvp.model.api.apiprocessor

import me.jessyan.retrofiturlmanager.UrlParser
import okhttp3.HttpUrl

/**
 * Moves a request onto another domain (the passport server): the path of [ApiConfig.BASE_URL] is
 * dropped from the request's path and the domain's own path put in front.
 */
class MlgbUrlParser : UrlParser {
    override fun parseUrl(domainUrl: HttpUrl, url: HttpUrl): HttpUrl {
        val basePath = HttpUrl.get(ApiConfig.BASE_URL).encodedPathSegments().filter { it.isNotEmpty() }
        var path = url.encodedPathSegments()
        if (path.take(basePath.size) == basePath) path = path.drop(basePath.size)
        val builder = url.newBuilder().scheme(domainUrl.scheme()).host(domainUrl.host()).port(domainUrl.port()).encodedPath("/")
        domainUrl.encodedPathSegments().filter { it.isNotEmpty() }.forEach { builder.addEncodedPathSegment(it) }
        path.forEach { builder.addEncodedPathSegment(it) }
        return builder.build()
    }
}
