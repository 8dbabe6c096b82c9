/*
 * Parses a member list response. memberListResponse creates a new FamilyMemberList, each
 * memberInfo appends a fresh FamilyMember, and parseElement writes trimmed leaf text onto the
 * member appended most recently.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 家庭成员列表解析：
 * 
 */
public class FamilyMemberListAnalysis extends ErrorAnalysis {

	public FamilyMemberList familyMemberList = null ; //家庭成员列表
	private FamilyMember familyMember ;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("memberListResponse")) {
			// Replaced on every memberListResponse, unlike the null-checked family list, so
			// members collected before a later response element are dropped from the result.
			familyMemberList = new FamilyMemberList() ;	
		}else if(localName.equalsIgnoreCase("memberInfo")) {
			familyMember = new FamilyMember() ;
			// memberInfo must come inside memberListResponse, since it adds to that list.
			familyMemberList.memberList.add(familyMember) ;
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("remarkName")) {
			familyMember.remarkName = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("account")) {
			familyMember.account = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("userId")) {
			// Only userId and userRole are numeric; for example, the text " 42 " is trimmed and
			// becomes 42.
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
