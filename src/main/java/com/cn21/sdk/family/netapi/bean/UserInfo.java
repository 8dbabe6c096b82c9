/*
 * Holds a login name and four boxed Long figures, each of which stays null until assigned.
 */
package com.cn21.sdk.family.netapi.bean;

public class UserInfo {

    public String loginName;
    public Long available;

    public Long capacity;

    public Long orderAmount;

    public Long maxFilesize;

    public UserInfo() {
    }

}
