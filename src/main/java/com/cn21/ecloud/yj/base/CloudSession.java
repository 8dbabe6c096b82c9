package com.cn21.ecloud.yj.base;

import java.io.Serializable;

/**
 * A portal session: the key and secret that sign requests. Stored by the session stores.
 */
public class CloudSession implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String sessionKey;
    private final String sessionSecret;

    public CloudSession(String sessionKey, String sessionSecret) {
        this.sessionKey = sessionKey;
        this.sessionSecret = sessionSecret;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }
}
