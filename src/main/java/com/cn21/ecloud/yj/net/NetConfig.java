package com.cn21.ecloud.yj.net;

/**
 * Where the portal API is, and the name of the session key header.
 */
public class NetConfig {

    public static final String SESSION_KEY_NAME = "SessionKey";

    private static final String PORTAL_BASE_URL = "http://portal.example/";

    /**
     * The portal's base URL, ending in a slash: the yj.server system property when it is set,
     * otherwise the portal host.
     */
    public static String getPortalBaseUrl() {
        String server = System.getProperty("yj.server");
        if (server == null || server.isEmpty()) {
            return PORTAL_BASE_URL;
        }
        return server.endsWith("/") ? server : server + "/";
    }
}
