/*
 * Holds one process-wide HTTP proxy host and port and applies them to Apache HttpClient instances
 * or new HttpURLConnections when FamilyConfig.IS_PROXY_ENABLE is set. Callers reach the single
 * instance through get(). Calling init replaces the built-in default address, and the new address
 * applies to anything configured after that call.
 */
package com.cn21.sdk.family.netapi.util;

import com.cn21.sdk.family.netapi.FamilyConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public class ProxyUtil {

	private static final ProxyUtil mInstance = new ProxyUtil();

	public static final ProxyUtil get() {
		return mInstance;
	}

	private String mProxyHost = "proxy.example";
	private int mProxyPort = 8000;

	private ProxyUtil() {
		super();
	}

	/**
	 * Not synchronized, and it affects only clients and connections set up afterwards, because
	 * setProxy copies host and port into a new HttpHost each time.
	 */
	public void init(String mProxyHost,int mProxyPort) {
		this.mProxyHost = mProxyHost;
		this.mProxyPort = mProxyPort;
	}

	public void setProxy(HttpClient client) {
		// When the flag is off the client is left as it is, so a proxy set on it earlier stays in
		// place.
		if(null != client && FamilyConfig.IS_PROXY_ENABLE){
			HttpHost host = new HttpHost(mProxyHost, mProxyPort);
			client.getParams().setParameter("http.route.default-proxy", host);
		}
	}

	public HttpURLConnection getProxyURLConnection(URL url) throws IOException {
		if(FamilyConfig.IS_PROXY_ENABLE){
			// This InetSocketAddress constructor tries to resolve the host name right away, on the
			// calling thread.
			InetSocketAddress inetAddress = new InetSocketAddress(mProxyHost, mProxyPort);
			Proxy proxy = new Proxy(Proxy.Type.HTTP, inetAddress);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
			return connection;
		}else{
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			return connection;
		}
	}
}
