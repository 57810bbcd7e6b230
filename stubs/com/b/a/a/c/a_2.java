/*
 * Stand-in (stubs/): the renamed HTTPS helper of the OkHttp request helper, not served under this name.
 * Only the call that the app makes: with no certificates it gives the platform's default trust.
 */
package com.b.a.a.c;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class a_2 {

    public static class b_2 {
        public SSLSocketFactory a;
        public X509TrustManager b;
    }

    /** The platform's default SSLSocketFactory and X509TrustManager; certificates, bksFile and password are not read. */
    public static b_2 a(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            b_2 params = new b_2();
            params.b = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new X509TrustManager[]{params.b}, null);
            params.a = context.getSocketFactory();
            return params;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
