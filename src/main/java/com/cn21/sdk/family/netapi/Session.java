/*
 * Carries the login name, session key and secret given at construction, plus an access token and
 * two span values set afterwards.
 */
package com.cn21.sdk.family.netapi;

import java.io.Serializable;

/**
 * A login session of the family platform: the key and secret that sign every session request.
 * Serializable, because the app stores it between runs.
 */
public class Session implements Serializable {

	/**
	 * A fixed serialVersionUID lets stored sessions still deserialize after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	private String loginName;
	private String sessionKey;
	private String sessionSecret;
	/**
	 * This is 0 when the three-argument constructor is used.
	 */
	private int keepAlive;
	private int getFileDiffSpan;
	private int getUserInfoSpan;
	/**
	 * This stays null until seteAccessToken is called, because neither constructor sets it.
	 */
	private String eAccessToken;

	public Session(String loginName, String sessionKey, String sessionSecret) {
		this.loginName = loginName;
		this.sessionKey = sessionKey;
		this.sessionSecret = sessionSecret;
	}

	public Session(String loginName, String sessionKey, String sessionSecret, int keepAlive) {
		this(loginName, sessionKey, sessionSecret);
		this.keepAlive = keepAlive;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getSessionSecret() {
		return sessionSecret;
	}

	public String geteAccessToken() {
		return eAccessToken;
	}

	public void seteAccessToken(String eAccessToken) {
		this.eAccessToken = eAccessToken;
	}

	public void setGetFileDiffSpan(int getFileDiffSpan) {
		this.getFileDiffSpan = getFileDiffSpan;
	}

	public void setGetUserInfoSpan(int getUserInfoSpan) {
		this.getUserInfoSpan = getUserInfoSpan;
	}
}
