/*
 * Parses check-in status. Each familySignInfo element starts a new FamilySignInfo, and
 * parseElement fills it from trimmed leaf text, parsing ids, status and bonusSpace as Long and
 * keeping signTime as a string.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FamilySignInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 家庭签到信息解析
 *
 */
public class FamilySignInfoAnalysis extends ErrorAnalysis {

	public FamilySignInfo familySignInfo ;

	@Override
	public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("familySignInfo")) {
			// A new object per element means that if the response holds several, only the last one
			// stays in familySignInfo.
			familySignInfo = new FamilySignInfo() ;
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		// Leaves are written without a null check, so they rely on a preceding familySignInfo
		// element.
		if (localName.equalsIgnoreCase("signFamilyId")) {
			familySignInfo.signFamilyId = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("userId")) {
			familySignInfo.userId = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("signStatus")) {
			familySignInfo.signStatus = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("signTime")) {
			familySignInfo.signTime = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("bonusSpace")) {
			familySignInfo.bonusSpace = Long.valueOf(buf.toString().trim()) ;
		}
	}
}
