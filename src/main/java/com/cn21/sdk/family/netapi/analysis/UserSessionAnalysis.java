/*
 * Collects the login name, session key and secret, and family session key and secret from a
 * session response into a UserSession. At document end it builds a Session from the first three.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.UserSession;

import org.xml.sax.SAXException;

public class UserSessionAnalysis extends ErrorAnalysis {
	/**
	 * 返回参数说明：<br>
	 * loginName:登录名<br>
	 * sessionKey:会话key<br>
	 * sessionSecret:会话秘钥<br>
	 * familySessionKey:家庭会话key<br>
	 * familySessionSecret:家庭会话秘钥
	 */
	public UserSession userSession = new UserSession();
	/**
	 * This is null until endDocument runs.
	 */
	public Session session = null;

	/** {@inheritDoc} */
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("loginName")) {
			userSession.loginName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("sessionKey")) {
			userSession.sessionKey = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("sessionSecret")) {
			userSession.sessionSecret = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("familySessionKey")) {
			userSession.familySessionKey = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("familySessionSecret")) {
			userSession.familySessionSecret = buf.toString().trim();
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Only loginName, sessionKey and sessionSecret reach the Session; the family key and
		// secret stay only in userSession.
		session = new Session(userSession.loginName, userSession.sessionKey, userSession.sessionSecret);
	}
}
