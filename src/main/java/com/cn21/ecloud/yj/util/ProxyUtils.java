/*
 * Routes HTTP traffic through a proxy configured in static fields, and resolves redirect chains.
 * applyProxyParams and getProxyURLConnection attach the proxy to an Apache client or a URL
 * connection. followRedirects repeatedly calls resolveRedirect, which retries
 * fetchRedirectLocation, to read the Location of a 3xx response until the hop budget is spent.
 * redirectUrl wraps it and falls back to its input. translateProxyUrl rewrites a URL into the
 * proxy's path form, caching the MD5 of each scheme-host-port prefix.
 */
package com.cn21.ecloud.yj.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;

import com.cn21.ecloud.yj.util.common.FileMd5Calculator;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.net.DefaultNetworkPerformanceReporter;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public class ProxyUtils {
    /**
     * These static settings are shared process-wide and read on every call, so a change applies to
     * the next request.
     */
    public static String proxyHost = "";
    public static int proxyPort = 80;
    public static boolean proxyEnabled = false;
    public static boolean proxyBypass = false;
    /**
     * Maps each scheme-host-port prefix to its MD5 text. It gains one entry per distinct prefix
     * and is never cleared.
     */
    private static final HashMap<String, String> urlHostCache = new HashMap();

    public static void applyProxyParams(HttpClient client, String reporterClassName) {
        // Traffic from DefaultNetworkPerformanceReporter always goes direct, as does any call made
        // while the proxy is disabled.
        if(client != null && proxyEnabled && !DefaultNetworkPerformanceReporter.class.getName().equals(reporterClassName)) {
            AppLog.verbose("proxy", proxyHost + ":" + proxyPort);
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            client.getParams().setParameter("http.route.default-proxy", proxy);
        }

    }

    public static HttpURLConnection getProxyURLConnection(URL url) throws IOException {
        if(proxyEnabled) {
            InetSocketAddress connection = new InetSocketAddress(proxyHost, proxyPort);
            return (HttpURLConnection)url.openConnection(new Proxy(Proxy.Type.HTTP, connection));
        } else {
            return (HttpURLConnection)url.openConnection();
        }
    }

    /**
     * On any failure, the original source is returned, not the last hop that was reached.
     */
    public static String redirectUrl(String source, boolean redirect, int maxCount) {
        try {
            source = followRedirects(source, redirect, maxCount);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.warn("proxy", "finally! redirect failed with: " + source);
        }

        return source;
    }

    /**
     * Each successful hop recurses with redirect forced to true and one less hop. With maxCount 2,
     * A redirects to B and B to C, then the count hits 0 and C is returned. If B answers 200,
     * fetching its Location throws, and redirectUrl returns A.
     */
    public static String followRedirects(String source, boolean redirect, int maxCount) throws Exception {
        if(maxCount <= 0) {
            if(maxCount <= 0) {
                AppLog.info("proxy", "redirect times less than 1 of url-->" + source);
            }
        } else if(!TextUtils.isEmpty(source)) {
            // Without the redirect flag, only URLs containing the fixed storage host are followed;
            // any other URL is returned unchanged.
            if(!redirect && !source.contains("download.storage.example")) {
                AppLog.info("proxy", "do not redirect the url-->" + source);
            } else {
                AppLog.info("proxy", "before redirect : source url -->" + source);

                try {
                    // Three attempts per hop, 2000 ms apart.
                    String e = resolveRedirect(source, 3, 2000L);
                    return followRedirects(e, true, maxCount - 1);
                } catch (Exception ex) {
                    AppLog.writeException("重定向-->" + source, ex);
                    throw new Exception("重定向-->" + source, ex);
                }
            }
        }

        return source;
    }

    private static String resolveRedirect(String source, int times, long interval) throws Exception {
        boolean success = false;
        String redirectUrl = null;

        // Stops at the first success. Earlier failures are printed and followed by a sleep; the
        // final failure is rethrown to the caller.
        for(int i = 0; !success && i < times; ++i) {
            AppLog.verbose("proxy", "start " + (i + 1) + " redirect with: " + source);

            try {
                redirectUrl = fetchRedirectLocation(source);
                success = true;
                AppLog.verbose("proxy", "get redirect url: " + redirectUrl);
            } catch (Exception e) {
                success = false;
                if(i == times - 1) {
                    throw e;
                }

                e.printStackTrace();
                DeviceUtils.sleep(interval);
            }
        }

        return redirectUrl;
    }

    private static String fetchRedirectLocation(String source) throws Exception {
        HttpURLConnection conn = null;
        // 30 s timeouts through the proxy and 2 s direct, for both connect and read.
        int timeout = 30000;
        if(!proxyEnabled) {
            timeout = 2000;
        }

        String location;
        try {
            String e = "";
            conn = getProxyURLConnection(new URL(source));
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // Automatic redirects are off so that the 3xx response itself is seen and its Location
            // header can be read.
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            int statusCode = conn.getResponseCode();
            // Integer division accepts only 300–399; for example, 200 / 100 is 2 and throws.
            if(statusCode / 100 != 3) {
                throw new Exception("status code : " + statusCode + ", resp msg : " + conn.getResponseMessage());
            }

            e = conn.getHeaderField("Location");
            if(TextUtils.isEmpty(e)) {
                throw new Exception("Received empty or null redirect url");
            }

            location = e;
        } finally {
            // The connection is closed on success and on every thrown error.
            if(conn != null) {
                conn.disconnect();
            }

        }

        return location;
    }

    // Rewrites the url so that it goes through the proxy, keyed by the MD5 of its scheme, host and port.
    public static String translateProxyUrl(String source) {
        String translated = source;
        if(proxyEnabled) {
            AppLog.info("proxy", "source url --> " + source);
            if(!TextUtils.isEmpty(source)) {
                Uri uri = Uri.parse(source);
                String path = uri.getPath();
                int port = uri.getPort();
                int pathIndex = source.indexOf("/", 10);
                if(-1 != pathIndex) {
                    String header = source.substring(0, pathIndex);
                    path = source.substring(pathIndex);
                    AppLog.info("proxy", "get path --> " + path);
                    // Uri reports -1 for a missing port, and ":80" is then appended, so the cache
                    // key always carries a port.
                    if(port == -1) {
                        header = header + ":80";
                    }

                    String encode = urlHostCache.get(header);
                    if(TextUtils.isEmpty(encode)) {
                        FileMd5Calculator md5Calculator = new FileMd5Calculator();
                        encode = md5Calculator.getMD5String(header);
                        urlHostCache.put(header, encode);
                    }

                    AppLog.info("proxy", "encode --> " + header + " to " + encode);
                    // For example, proxyHost "p" and port 8080 give scheme "://p:8080/", then the
                    // MD5 text, then "/x/y".
                    translated = uri.getScheme() + "://" + proxyHost + ":" + proxyPort + "/" + encode + path;
                    AppLog.info("proxy", "translate url to --> " + translated);
                }
            }
        }

        return translated;
    }
}
