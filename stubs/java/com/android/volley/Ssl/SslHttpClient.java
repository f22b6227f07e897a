/*
 * Stand-in for com.android.volley.Ssl.SslHttpClient of a Volley fork that no served Volley has:
 * an Apache DefaultHttpClient whose https scheme trusts the certificates of a BKS keystore.
 */
package com.android.volley.Ssl;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

import java.io.InputStream;
import java.security.KeyStore;

/**
 * The keystore is read only when the connection manager is built; a bad store or password then
 * throws IllegalStateException, and only https is registered.
 */
public class SslHttpClient extends DefaultHttpClient {
    private final InputStream keyStore;
    private final String keyStorePassword;
    private final int httpsPort;

    public SslHttpClient(InputStream keyStore, String keyStorePassword, int httpsPort) {
        this.keyStore = keyStore;
        this.keyStorePassword = keyStorePassword;
        this.httpsPort = httpsPort;
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        SchemeRegistry registry = new SchemeRegistry();
        try {
            KeyStore trusted = KeyStore.getInstance("BKS");
            trusted.load(keyStore, keyStorePassword.toCharArray());
            registry.register(new Scheme("https", new SSLSocketFactory(trusted), httpsPort));
        } catch (Exception e) {
            throw new IllegalStateException("keystore not usable", e);
        }
        return new PoolingClientConnectionManager(registry);
    }
}
