package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

/**
 * A family of the user. Serializable, because the app keeps it.
 */
public class Family implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public long type;
    public long userRole;
    public long count;
    public long price;
    public long space;
    public long useFlag;
    public String remarkName;
    public String createTime;
    public String expireTime;
}
