/*
 * Builds a FamilyMemberList from a member list response. memberListResponse creates the container
 * once, and each memberList element adds one FamilyMember. parseElement fills that member's remark
 * name, id, role, creation time and portrait url.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 群组成员信息解析类
 *
 */

public class MemberListAnalysis extends ErrorAnalysis{
	public FamilyMemberList familyMemberList = null;
	private FamilyMember familyMember;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("memberListResponse")){
			// The null check means a repeated memberListResponse keeps the members collected
			// earlier.
			if(familyMemberList==null){
				familyMemberList = new FamilyMemberList();
			}
		}else if(localName.equalsIgnoreCase("memberList")){
			// Each memberList element stands for a single member, not the whole list.
			familyMember = new FamilyMember();
			familyMemberList.memberList.add(familyMember);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("remarkName")){
			familyMember.remarkName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("userId")){
			// userId and userRole are parsed as Long, and the other member fields stay trimmed
			// strings.
			familyMember.userId = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("userRole")){
			familyMember.userRole = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("createTime")){
			familyMember.createTime = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("headPortraitUrl")){
			familyMember.headPortraitUrl = buf.toString().trim();
		}
	}

}
