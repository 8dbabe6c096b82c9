/*
 * Parses a family list response. familyListResponse creates the FamilyList, each familyInfo
 * appends a new Family, and parseElement copies each leaf's trimmed text onto the latest Family.
 * Ids, type, role, count and useFlag are converted with Long.valueOf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.bean.FamilyList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取家庭享列表解析
 *
 */
public class FamilyListAnalysis extends ErrorAnalysis {
	private Family family ;  //当前解析的家庭享信息
	public FamilyList familyList=null ;  //返回的家庭享列表信息


	@Override
	public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("familyListResponse")) {
			// Created only when absent, so a second familyListResponse, or a reused instance,
			// keeps adding to the same list.
			if (familyList == null)
				familyList = new FamilyList() ;
		}else if(localName.equalsIgnoreCase("familyInfo")){  //新建一条家庭享信息
				// Leaf fields assume a familyInfo has been seen; they are written to this latest
				// entry, and a repeated leaf overwrites the earlier value.
				family = new Family() ;
				familyList.familyList.add(family) ;
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("familyId")) {
			family.id =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("type")) {
			family.type =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("remarkName")) {
			family.remarkName = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("createTime")) {
			family.createTime = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("userRole")) {
			family.userRole =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("count")) {
			family.count =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("expireTime")) {
			family.expireTime = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("useFlag")) {
			family.useFlag =Long.valueOf(buf.toString().trim()) ;
		}
		
	}
}
