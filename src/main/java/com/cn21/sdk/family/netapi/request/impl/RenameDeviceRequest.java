/*
 * Renames a family's device with a session-signed GET to the platform host and parses the body
 * only for an error. It returns null on success and otherwise throws FamilyResponseException with
 * the server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Renames a device bound to a family.
 */
public class RenameDeviceRequest extends RestfulRequest<Void> {
    private final static String ACTION_NAME = "family/device/renameDevice.action";
    /**
     * This is built once at class load, so the platform host is read from FamilyConfig at that
     * moment; a later host change does not reach this request.
     */
    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public RenameDeviceRequest(long familyId, String deviceId, String deviceName) {
        super("GET");
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("deviceId", deviceId);
        setRequestParam("deviceName", deviceName);
    }

    @Override
    public Void send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        // The session headers are built from the action path alone, not from the full URL with its
        // host.
        addSessionHeaders(session, ACTION_NAME);

        InputStream is = send(REQUEST_URI);
        // A cancel that landed during the call without raising an exception is caught here, before
        // the body is parsed.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new FamilyResponseException("No response content!");
        ErrorAnalysis analysis = new ErrorAnalysis();
        Analysis.parser(analysis, is);
        if (!analysis.succeeded())
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);

        return null;
    }
}
