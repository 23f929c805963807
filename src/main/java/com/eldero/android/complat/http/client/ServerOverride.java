package com.eldero.android.complat.http.client;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The setting that points the app's HTTP client at another server: when the system property
 * {@code portal.server} holds a base address such as {@code http://127.0.0.1:8080}, every request
 * keeps its path and query but goes to that scheme, host and port. Without it the code's own
 * addresses stand.
 */
public final class ServerOverride {
    public static final String PROPERTY = "portal.server";

    public static final Interceptor INTERCEPTOR = chain -> chain.proceed(
            chain.request().newBuilder().url(rewrite(chain.request().url())).build());

    private ServerOverride() {
    }

    public static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
