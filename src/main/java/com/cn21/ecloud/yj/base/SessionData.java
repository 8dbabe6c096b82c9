package com.cn21.ecloud.yj.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Values that live as long as a login.
 */
public class SessionData {

    public static String cityName;

    /** Process ids that DeviceUtils.killAppProcesses ends. */
    public static List<Integer> codeMap = new ArrayList<>();
}
