/*
 * Parses a login response into a LoginInfo created at the loginInfo start. parseElement maps each
 * known child tag to one field. userId and expiresIn become Longs, userType, status and result
 * become Integers, and the rest are kept as trimmed strings.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.LoginInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 登录信息解析类
 *
 */
public class LoginInfoAnalysis extends ErrorAnalysis{
	public LoginInfo loginInfo;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// A further loginInfo element starts a fresh bean and discards the fields read so far.
		if(localName.equalsIgnoreCase("loginInfo")){
			loginInfo = new LoginInfo();
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		// equalsIgnoreCase compares whole names, so userIconUrl does not also catch userIconUrl2
		// or userIconUrl3, and the order of branches does not matter.
		if(localName.equalsIgnoreCase("userId")){
			loginInfo.userId = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("userName")){
			loginInfo.userName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("zhUserName")){
			loginInfo.zhUserName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("pUserId")){
			// pUserId and productUid are kept as text, unlike the numeric userId.
			loginInfo.pUserId = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("productUid")){
			loginInfo.productUid = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("userType")){
			// Integer.valueOf throws NumberFormatException on non-numeric text or on values
			// outside the int range, for example 2147483648.
			loginInfo.userType = Integer.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("status")){
			loginInfo.status = Integer.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("aliasName")){
			loginInfo.aliasName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("provinceId")){
			loginInfo.provinceId = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("cityId")){
			loginInfo.cityId = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("e189AccessToken")){
			loginInfo.e189AccessToken = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("expiresIn")){
			loginInfo.expiresIn = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("msg")){
			loginInfo.msg = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("result")){
			loginInfo.result = Integer.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("loginNum")){
			// loginNum is stored as a string, so any leading zeros in it are kept.
			loginInfo.loginNum = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("nickName")){
			loginInfo.nickName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("mobileName")){
			loginInfo.mobileName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("userIconUrl")){
			loginInfo.userIconUrl = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("userIconUrl2")){
			loginInfo.userIconUrl2 = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("userIconUrl3")){
			loginInfo.userIconUrl3 = buf.toString().trim();
		}
	}

}
