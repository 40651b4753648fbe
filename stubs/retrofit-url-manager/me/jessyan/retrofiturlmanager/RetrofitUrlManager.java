// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not on Maven Central); not the library's code.
// Only the members the app calls: a request that names a registered domain in its "Domain-Name" header is sent to that domain.
package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private volatile UrlParser urlParser = (domainUrl, url) ->
            url.newBuilder().scheme(domainUrl.scheme()).host(domainUrl.host()).port(domainUrl.port()).build();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void setUrlParser(UrlParser parser) {
        urlParser = parser;
    }

    public void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    /** Adds the interceptor that rewrites each request by its domain header. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
    }

    public Request processRequest(Request request) {
        String name = request.header(DOMAIN_NAME);
        HttpUrl domain = name == null ? null : domains.get(name);
        if (domain == null) return request;
        return request.newBuilder().removeHeader(DOMAIN_NAME).url(urlParser.parseUrl(domain, request.url())).build();
    }
}
