package com.cn21.sdk.family.netapi.bean;

/**
 * Counts of unread family messages.
 */
public class FamilyMessage {

    public long activityMsg;
    public long systemMsg;
    public long dynamicMsg;
    public long lastOpT;
}
