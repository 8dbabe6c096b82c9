package com.cn21.sdk.family.netapi.bean;

/**
 * Envelope of a gateway reply: result 0 is success; content is the JSON of the answer.
 */
public class GatewayMessage {

    public int result;
    public String content;
}
