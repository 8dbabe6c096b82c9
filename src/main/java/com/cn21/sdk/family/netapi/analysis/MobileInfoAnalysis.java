/*
 * Parses a mobile number lookup into a MobileInfo created at the mobileInfo start. parseElement
 * copies the number, area and province data as strings and the isTelcomMobile and isGDMobile flags
 * as Longs.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.MobileInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MobileInfoAnalysis extends ErrorAnalysis{
	public MobileInfo mobileInfo;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("mobileInfo")) {
			// Replaced at each mobileInfo start, so callers see the last one read.
			mobileInfo = new MobileInfo();
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		// equalsIgnoreCase matches whole names only, so provinceCode never falls into the province
		// branch and each tag needs its own branch.
		if (localName.equalsIgnoreCase("mobile")) {
			mobileInfo.mobile = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("isTelcomMobile")) {
			mobileInfo.isTelcomMobile = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("isGDMobile")) {
			mobileInfo.isGDMobile = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("areaCode")) {
			mobileInfo.areaCode = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("city")) {
			mobileInfo.city = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("province")) {
			mobileInfo.province = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("provinceCode")) {
			mobileInfo.provinceCode = buf.toString().trim();
		}
		
	}
}
