/*
 * HTTP helpers shared with ProxySetupTask and PostCallback. startProxyAsync runs ProxySetupTask on
 * a new thread, which stores the proxy and builds a client with this class's verifier and socket
 * factory. postRequest does not wait for that task. Both the verifier and the trust manager defer
 * each decision to the platform defaults, and PostCallback routes responses to the caller.
 */
package com.cn21.ecloud.yj.util;

import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.support.AppLog;

public class HttpHelper {

    /**
     * Also used as the log tag by PostCallback.
     */
    static final String TAG = HttpHelper.class.getSimpleName();

    /**
     * Written by ProxySetupTask on its own thread, and null until that task has run.
     */
    static Proxy proxy;

    private static class TrustAllCertificates implements X509TrustManager {
        private final X509TrustManager delegate;

        /**
         * Uses the first X509TrustManager from a factory initialized with a null KeyStore, which
         * means the platform's default trust store. If there is none, construction throws a
         * KeyStoreException.
         */
        TrustAllCertificates() throws GeneralSecurityException {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                    break;
                }
            }
            if (found == null) {
                throw new KeyStoreException("No X509TrustManager available");
            }
            delegate = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    public static void startProxyAsync(String proxyUrl,int proxyPort){
        new Thread(new ProxySetupTask(proxyUrl,proxyPort)).start();
    }

    static SSLSocketFactory createTrustSocketFactory(){

        SSLSocketFactory trustSSLSocketFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Any failure, including the trust manager constructor throwing, is caught, and the
            // method returns null.
            sc.init(null, new TrustManager[]{new HttpHelper.TrustAllCertificates()}, new SecureRandom());
            trustSSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trustSSLSocketFactory;
    }


    public static <T> void postRequest(String url, Map<String,String> headers, Class<T> cls, ResponseCallback<T> callback){

        AppLog.i(TAG, " post  , request  --> "+url );

        // Each request gets a new builder. The URL and headers are added before the final chain,
        // which receives 60*1000 and a PostCallback holding callback, url and cls.
        com.c.a.a.a.b_2 builder = com.c.a.a.a_2.Ot();
        builder.ea(url);

        addHeaders(builder, headers);

        builder.Ou().cl(60*1000).c(new PostCallback(callback, url, cls));
    }

    private static void addHeaders(com.c.a.a.a.b_2 builder, Map<String, String> headers) {
        // A null or empty map adds nothing. Otherwise each entry is logged with its value and
        // passed to the builder in the map's iteration order.
        if(headers == null || headers.isEmpty()) return;
        Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, String> entry = it.next();
            AppLog.i(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            builder.B(entry.getKey(), entry.getValue());
        }
    }

}
