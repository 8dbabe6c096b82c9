/*
 * Holds one dictionary entry as a code string paired with a display name.
 */
package com.cn21.sdk.family.netapi.bean;

public class SysDicInfo {

    public SysDicInfo() {}

    public String dicCode;
    public String dicName;
}
