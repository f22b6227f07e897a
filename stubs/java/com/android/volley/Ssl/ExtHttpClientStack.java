/*
 * Stand-in for com.android.volley.Ssl.ExtHttpClientStack of a Volley fork that no served Volley
 * has: Volley's HttpClientStack over the keystore-backed SslHttpClient.
 */
package com.android.volley.Ssl;

import com.android.volley.toolbox.HttpClientStack;

public class ExtHttpClientStack extends HttpClientStack {
    public ExtHttpClientStack(SslHttpClient client) {
        super(client);
    }
}
