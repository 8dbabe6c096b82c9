/*
 * Places an order through a GET whose query holds a contract id, the paid amount, pay type, pay
 * mode, bank id and remarks. send adds session headers for the action and sends the request. It
 * checks cancellation and then a missing body. It parses the reply with a UserOrderAnalysis and
 * closes the stream. It then returns the parsed userOrder, or throws with the server's error code
 * and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.UserOrderAnalysis;
import com.cn21.sdk.family.netapi.bean.UserOrder;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class CreateQosOrderRequest extends RestfulRequest<UserOrder> {

    /**
     * 操作ID
     */
    private static final String ACTION_NAME = "family/qos/createQosOrder.action";

    private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

    public CreateQosOrderRequest(long contractId, long realPayMoney, long payType, long payModeId,
            String bankId, String remarks) {
        super("GET");

        // Numeric arguments go out as decimal text, e.g. a realPayMoney of 1500 is sent as "1500".
        setRequestParam("contractId", String.valueOf(contractId));
        setRequestParam("realPayMoney", String.valueOf(realPayMoney));
        setRequestParam("payType", String.valueOf(payType));
        setRequestParam("payModeId", String.valueOf(payModeId));
        // bankId and remarks are set without any null or empty check, unlike the optional values
        // in the other requests, so they are passed to setRequestParam as given.
        setRequestParam("bankId", bankId);
        setRequestParam("remarks", remarks);

    }

    @Override
    public UserOrder send(Session session) throws FamilyResponseException, ClientProtocolException, IOException,
            CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        // send http
        InputStream resultStream = send(REQUEST_URI);

        if (mbCancelled) {
            throw new CancellationException();
        } else if (resultStream == null) {
            throw new FamilyResponseException("No response content!");
        }

        UserOrderAnalysis analysis = new UserOrderAnalysis();
        Analysis.parser(analysis, resultStream);
        // The stream is closed once parsing returns and before the success test, so it is released
        // whether or not the server reported an error.
        resultStream.close();

        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        }
        return analysis.userOrder;
    }
}
