/*
 * Parses a user space reply through ErrorAnalysis into one UserInfo, one field per matching
 * element.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.UserInfo;

import org.xml.sax.SAXException;

/**
 * Reads the user's space.
 */
public class UserInfoAnalysis extends ErrorAnalysis {

	/**
	 * Fields whose element never appears keep the defaults of UserInfo.
	 */
	public UserInfo _userInfo = new UserInfo();

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("loginName")) {
			_userInfo.loginName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("available")) {
			// The four numeric fields go through Long.valueOf, so empty or non-numeric text throws
			// NumberFormatException.
			_userInfo.available = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("capacity")) {
			_userInfo.capacity = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("orderAmount")) {
			_userInfo.orderAmount = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("maxFilesize")) {
			_userInfo.maxFilesize = Long.valueOf(buf.toString().trim());
		}
	}
}
