package com.cn21.ecloud.yj.util;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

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

        com.c.a.a.a_2.a(new b.ae()
                .Qf()
                .b(HttpHelper.proxy)
                .a(new HttpHelper.TrustAllHostnameVerifier())
                .a(HttpHelper.createTrustSocketFactory())
                .b(60, TimeUnit.SECONDS)
                .Qg()
        );

    }
}
