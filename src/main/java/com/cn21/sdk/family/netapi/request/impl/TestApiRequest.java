/*
 * Sends an arbitrary call built from the caller's method, URL, header map and parameter map, and
 * returns the raw body as a string without parsing it for an error; only the status code resolver
 * judges the response. The session argument is never used, so the only headers sent are those
 * passed in plus User-Agent.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Calls an interface of the API test list with the method, headers and parameters given, and
 * gives back the body as text. A url without a host is taken on the platform host.
 */
public class TestApiRequest extends RestfulRequest<String> {

    private final String mUrl;

    public TestApiRequest(String url, String httpMethod, HashMap<String, String> headers,
            HashMap<String, String> params) {
        super(httpMethod);
        // Any url that starts with "http", https included, is used as it stands. Any other url is
        // appended directly to the platform host, so it must take the same form as the action
        // paths other requests use, such as family/device/renameDevice.action.
        mUrl = url.startsWith("http") ? url : FamilyConfig.platformServerHost() + url;
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                setHeader(e.getKey(), e.getValue());
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null map value is added here but dropped by send(String), so it never goes on
                // the wire.
                setRequestParam(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public String send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        InputStream in = send(mUrl);
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (in == null) {
            throw new FamilyResponseException("No response content!");
        }
        return inputStream2String(in);
    }
}
