/*
 * Keeps the token, login name, session key and secret, keep-alive value and two refresh intervals
 * for one login. The login name, session key, session secret and keep-alive accessors are
 * synchronized on this instance, so their reads and writes take the object's lock. The other
 * accessors read and write their fields without locking.
 */
package com.cn21.sdk.family.netapi.bean;

public class UserLogin {

    public UserLogin() {
    }

    private String eAccessToken;

    /**
     * The three session strings start non-null, so their getters return a non-null value before
     * any setter runs.
     */
    private String _loginName = "";

    private String _sessionKey = "";

    private String _sessionSecret = "";

    /**
     * Defaults to 3 * 60, which is 180 in whatever unit callers apply.
     */
    private long _keepAlive = 3 * 60;

    // 获取文件差异间隔
    private long _getFileDiffSpan = -1;

    // 获取用户信息间隔
    private long _getUserInfoSpan = -1;

    public String geteAccessToken() {
        return eAccessToken;
    }

    public void seteAccessToken(String eAccessToken) {
        this.eAccessToken = eAccessToken;
    }

    public synchronized String get_loginName() {
        return this._loginName;
    }

    public synchronized void set_loginName(String s) {
        this._loginName = s;
    }

    public synchronized String get_sessionKey() {
        return this._sessionKey;
    }

    public synchronized void set_sessionKey(String s) {
        this._sessionKey = s;
    }

    public synchronized String get_sessionSecret() {
        return this._sessionSecret;
    }

    public synchronized void set_sessionSecret(String s) {
        this._sessionSecret = s;
    }

    public synchronized long get_keepAlive() {
        return this._keepAlive;
    }

    public synchronized void set_keepAlive(long l) {
        this._keepAlive = l;
    }

    public long get_getFileDiffSpan() {
        return _getFileDiffSpan;
    }

    public void set_getFileDiffSpan(long _getFileDiffSpan) {
        this._getFileDiffSpan = _getFileDiffSpan;
    }

    public long get_getUserInfoSpan() {
        return _getUserInfoSpan;
    }

    public void set_getUserInfoSpan(long _getUserInfoSpan) {
        this._getUserInfoSpan = _getUserInfoSpan;
    }
    
}
