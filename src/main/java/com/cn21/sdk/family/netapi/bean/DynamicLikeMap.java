/*
 * Holds a count and four name lists, one per reaction type, each starting empty rather than null.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reactions to a dynamic by type.
 */
public class DynamicLikeMap {

    public long likeCount;
    public List<String> likeList = new ArrayList<String>();
    public List<String> loveList = new ArrayList<String>();
    public List<String> goodList = new ArrayList<String>();
    public List<String> happyList = new ArrayList<String>();
}
