/*
 * Runs on the thread started by HttpHelper.startProxyAsync. It stores an HTTP proxy for host and
 * port in HttpHelper.proxy, then builds an OkHttpClient with that proxy, HttpHelper's hostname
 * verifier and socket factory and a 60-second read timeout, and passes the client to a_2.a.
 */
package com.cn21.ecloud.yj.util;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

final class ProxySetupTask implements Runnable {

    final String host;
    final int port;

    ProxySetupTask(String host,int port){
        this.host = host;
        this.port = port;
    }

    @Override
    public void run(){

        HttpHelper.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));

        com.c.a.a.a_2.a(new OkHttpClient()
                .newBuilder()
                .proxy(HttpHelper.proxy)
                .hostnameVerifier(new HttpHelper.TrustAllHostnameVerifier())
                .sslSocketFactory(HttpHelper.createTrustSocketFactory())
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        );

    }
}
