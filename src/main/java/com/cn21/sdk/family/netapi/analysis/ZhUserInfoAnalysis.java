/*
 * Parses a user info response into a ZhUserInfo, which is created at the zhUserInfo start tag.
 * Closing leaf tags then copy their trimmed text onto it.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.ZhUserInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 直话用户信息解析器
 * 
 *
 */
public class ZhUserInfoAnalysis extends ErrorAnalysis {
	/**
	 * This is null until a zhUserInfo start tag arrives; each such tag replaces it with a fresh
	 * object.
	 */
	public ZhUserInfo zhUserInfo;

	/** {@inheritDoc} */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("zhUserInfo")) {
			zhUserInfo = new ZhUserInfo();
		} 
	}

	/** {@inheritDoc} */
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		// Leaves are written without a null check, so they must close after zhUserInfo opens.
		// userId uses Long.valueOf, which throws NumberFormatException on empty or non-numeric
		// text.
		if (localName.equalsIgnoreCase("userId")) {
			zhUserInfo.userId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("userName")) {
			zhUserInfo.userName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("nickName")) {
			zhUserInfo.nickName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("userIconUrl")) {
			zhUserInfo.userIconUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("userIconUrl2")) {
			zhUserInfo.userIconUrl2 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("userIconUrl3")) {
			zhUserInfo.userIconUrl3 = buf.toString().trim();
		}
	}
}
