// Stand-in for RetrofitUrlManager's UrlParser (me.jessyan:retrofit-url-manager, not on Maven Central); not the library's code.
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;

/** Builds the URL a request goes to once its domain is known. */
public interface UrlParser {
    HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url);
}
