/*
 * Stand-in for Dropbox's hosts: an OkHttp3Requestor that sends each Dropbox API call
 * (https://<host>/2/...) to the loopback server named by the setting "url.dropbox" instead
 * (<url.dropbox><host>/2/...). The dropbox-core-sdk always builds https URLs on its own hosts,
 * so its requestor is the one seam that can point it here.
 */
package com.obvovan.stubserver;

import com.dropbox.core.http.OkHttp3Requestor;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class DropboxRequestor extends OkHttp3Requestor {
    private final String base;

    public DropboxRequestor(String base) {
        super(OkHttp3Requestor.defaultOkHttpClient());
        this.base = base.endsWith("/") ? base : base + "/";
    }

    /**
     * The library's configureRequest leaves requests unchanged; this one swaps only the URL,
     * keeping headers and body.
     */
    @Override
    protected void configureRequest(Request.Builder request) {
        HttpUrl url = request.build().url();
        String query = url.encodedQuery();
        request.url(base + url.host() + url.encodedPath() + (query == null ? "" : "?" + query));
    }
}
