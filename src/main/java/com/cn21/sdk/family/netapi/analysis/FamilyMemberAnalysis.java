/*
 * Parses a single family member response into familyMember. The bean is created up front, so every
 * recognised leaf has a target without needing any opening element.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FamilyMember;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 家庭成员信息解析
 *
 */
public class FamilyMemberAnalysis extends ErrorAnalysis {

	public FamilyMember familyMember ;
	
	/**
	 * Creating the bean here rather than in startElement means the instance holds one member;
	 * reusing the parser overwrites its fields instead of starting a new member.
	 */
	public FamilyMemberAnalysis(){
		familyMember = new FamilyMember() ;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
		// No element needs handling here; only the base class's start processing runs.
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		// userId and userRole are parsed with Long.valueOf, so blank or non-numeric text throws;
		// the other fields are stored as trimmed strings.
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("remarkName")) {
			familyMember.remarkName = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("account")) {
			familyMember.account = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("userId")) {
			familyMember.userId = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("userRole")) {
			familyMember.userRole = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("createTime")) {
			familyMember.createTime = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("headPortraitUrl")) {
			familyMember.headPortraitUrl = buf.toString().trim() ;
		}
	}
}
