package com.cn21.sdk.family.netapi.bean;

import java.util.List;

/**
 * How many media files each date holds.
 */
public class TimeStructure {

    public List<Structure> structures;

    public static class Structure {
        public String date;
        public long count;
    }
}
