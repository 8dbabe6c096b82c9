/*
 * Parses a login response into a UserLogin and, at document end, builds a Session from it.
 * parseElement copies each known element's trimmed text into UserLogin through its setters.
 * endDocument then turns the collected values into a Session, so the session exists only after the
 * whole document is parsed.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.UserLogin;

import org.xml.sax.SAXException;

public class UserLoginAnalysis extends ErrorAnalysis {
	/**
	 * 返回参数说明：<br>
	 * loginName:登录名<br>
	 * sessionKey:会话key<br>
	 * sessionSecret:会话秘钥<br>
	 * keepAlive:会话保持时间<br>
	 * getFileDiffSpan:文件刷新时间间隔<br>
	 * getUserInfoSpan:获取用户信息时间间隔
	 */
	public UserLogin _userLogin = new UserLogin();
	/**
	 * This is null until endDocument runs, so read it only after parsing finishes.
	 */
	public Session _seesion = null;

	/** {@inheritDoc} */
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("loginName")) {
			_userLogin.set_loginName(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("sessionKey")) {
			_userLogin.set_sessionKey(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("sessionSecret")) {
			_userLogin.set_sessionSecret(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("keepAlive")) {
			// Long.parseLong throws NumberFormatException on empty or non-numeric text, as do the
			// two span fields below.
			_userLogin
					.set_keepAlive(Long.parseLong(buf.toString().trim()));
		} else if (localName.equalsIgnoreCase("getFileDiffSpan")) {
			_userLogin.set_getFileDiffSpan(Long
					.parseLong(buf.toString().trim()));
		} else if (localName.equalsIgnoreCase("getUserInfoSpan")) {
			_userLogin.set_getUserInfoSpan(Long
					.parseLong(buf.toString().trim()));
		} else if (localName.equalsIgnoreCase("eAccessToken")) {
			_userLogin.seteAccessToken(buf.toString().trim());
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Each long value is cast to int, which keeps only its low 32 bits; for example, a
		// keepAlive of 4294967297 becomes 1. Fields whose elements never appeared are passed with
		// whatever values UserLogin holds by default.
		_seesion = new Session(_userLogin.get_loginName(),
				_userLogin.get_sessionKey(), _userLogin.get_sessionSecret(),
				(int) _userLogin.get_keepAlive());
		_seesion.seteAccessToken(_userLogin.geteAccessToken());
		_seesion.setGetFileDiffSpan((int) _userLogin.get_getFileDiffSpan());
		_seesion.setGetUserInfoSpan((int) _userLogin.get_getUserInfoSpan());
	}
}
