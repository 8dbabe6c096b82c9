/*
 * Process-wide mutable view settings held in static fields; selectedIndex starts at -1 and
 * lastKeyword at null.
 */
package com.cn21.ecloud.yj.tv;

public class TvSettings {

    public static int viewType = 1;
    public static int sortType = 1;
    public static int layoutType = 1;
    public static boolean showHint = false;
    public static int selectedIndex = -1;
    public static String lastKeyword = null;
}
