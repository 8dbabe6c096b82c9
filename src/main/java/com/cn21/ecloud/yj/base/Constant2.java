/*
 * Holds process-wide values as public static fields with no accessors, so any code reads and
 * writes them directly. Nothing here assigns the scalars, so they are null, 0 or false until other
 * code sets them. The three ConcurrentHashMaps tolerate concurrent access but reject null keys and
 * values.
 */
package com.cn21.ecloud.yj.base;

import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.bean.UXAction;
import com.cn21.ecloud.yj.net.model.bean.FeatureSet;
import com.cn21.ecloud.yj.net.model.bean.MenuCache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide values: the channel from the manifest, screen metrics, caches and switches.
 */
public class Constant2 {

    public static String channelId;
    public static String appId;
    public static int channelType;
    public static int versionCode;

    public static IPTVFunction iptvFunction;
    public static Map<String, FeatureSet> featureSets = new ConcurrentHashMap<>();
    public static Map<Integer, MenuCache> menuCache = new ConcurrentHashMap<>();
    public static Map<String, UXAction> uxActions = new ConcurrentHashMap<>();
    /**
     * Unlike the maps above, this one is a plain HashMap: writers on different threads need their
     * own locking, and it accepts null keys and values.
     */
    public static Map<String, String> extraParams = new HashMap<>();

    /** The socks5 proxy that the live player may use. */
    public static String HOST;
    public static int PORT;

    /** The portal API version that ParamSigner sends. */
    public static String VERSION;

    public static String iptvHost;
    public static String socketKey;
    public static String socketHost;
    public static String sessionKey;
    public static String userId;
    public static String userToken;

    /**
     * Starts false and stays so until some other code sets it; nothing in this class reads or
     * resets it.
     */
    public static boolean needRelogin;

    public static int screenWidth;
    public static int screenHeight;
    public static int dpi;
    public static float density;
    public static int maxBitmapWidth;
    public static int maxBitmapHeight;

    public static class DeviceCounter {
        public static int deviceCount;
    }
}
