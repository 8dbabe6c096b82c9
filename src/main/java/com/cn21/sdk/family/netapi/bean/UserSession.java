/*
 * Groups a login name with two pairs of session key and secret, one plain and one prefixed family.
 * All five fields are public, mutable and unset until assigned.
 */
package com.cn21.sdk.family.netapi.bean;

public class UserSession {

    /**
     * 用于客户端登录时向服务器传递的用户名
     */
    public String loginName;

    /**
     * 用于调用其他服务端API接口的会话密钥
     */
    public String sessionKey;

    /**
     * 用于调用其他服务端API接口的会话密钥的签名私钥
     */
    public String sessionSecret;

    public String familySessionKey;

    public String familySessionSecret;

    public UserSession() {
    }

}
