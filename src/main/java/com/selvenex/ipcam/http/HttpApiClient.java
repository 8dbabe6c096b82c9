package com.selvenex.ipcam.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import network.HttpResponse;

/**
 * Client of the camera vendor's DDNS server, which tells where a device is and how to reach it.
 * Each call is one GET; the answer's status and body text come back whatever the status, and only
 * a failed connection throws.
 */
public class HttpApiClient {
	private final static int TIMEOUT_MS = 10000;
	private final String baseUrl;

	/**
	 * server is "host:port" (http is assumed) or a URL with its scheme.
	 */
	public HttpApiClient(String server) {
		String base = server.contains("://") ? server : "http://" + server;
		this.baseUrl = base.endsWith("/") ? base : base + "/";
	}

	/**
	 * The device's state, link and factory type, address and ports, and the turn and stun servers
	 * to use for it, as JSON: {result:1, device:{...}, server:{turn:"ip:port", stun:"ip:port"}}.
	 */
	public HttpResponse getDeviceInfo(String uid, String linkTypeId, String factoryTypeId) throws IOException {
		return get("device/info?uid=" + encode(uid) + "&linkTypeId=" + encode(linkTypeId)
				+ "&factoryTypeId=" + encode(factoryTypeId));
	}

	/**
	 * The distribute server that relays this device, as "{result=ok}host:port".
	 */
	public HttpResponse getTcpServer(String uid) throws IOException {
		return get("device/tcpserver?uid=" + encode(uid));
	}

	/**
	 * Asked of the distribute server: the TCP address for this device, as "host:port".
	 */
	public HttpResponse getTcpInfo(String uid) throws IOException {
		return get("device/tcpinfo?uid=" + encode(uid));
	}

	private HttpResponse get(String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try {
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			return new HttpResponse(status, in == null ? "" : read(in));
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static String encode(String value) throws IOException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
