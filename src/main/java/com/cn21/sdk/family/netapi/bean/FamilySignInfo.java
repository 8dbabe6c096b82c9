package com.cn21.sdk.family.netapi.bean;

/**
 * A sign-in of the user in a family.
 */
public class FamilySignInfo {

    public long signFamilyId;
    public long userId;
    public long signStatus;
    public long bonusSpace;
    public String signTime;
}
