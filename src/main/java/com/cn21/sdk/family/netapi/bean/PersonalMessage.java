package com.cn21.sdk.family.netapi.bean;

import java.util.List;

/**
 * A page of the user's messages.
 */
public class PersonalMessage {

    public long lastOpT;
    public List<UserMsg> userMsgList;
}
