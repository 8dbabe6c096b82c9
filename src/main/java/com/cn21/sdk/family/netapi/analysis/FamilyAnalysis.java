/*
 * Parses family details from a response. Each familyInfo element creates a new Family, and
 * parseElement fills its id, type, role, count, price, space and date fields from the trimmed text
 * in the inherited buf. Only the last familyInfo in a response remains in family.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.Family;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <b>这个类主要用来做Family相关接口的xml解析工作</b>
 */

public class FamilyAnalysis extends ErrorAnalysis {
	// family对象关联
	public Family family;

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		// Because each familyInfo creates a new object, fields parsed before a later familyInfo
		// are lost.
		if (localName.equalsIgnoreCase("familyInfo")) {
			family = new Family();
		}
	}

	@Override
	public void parseElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		super.parseElement(namespaceURI, localName, qName);

		// Numeric fields go through Long.valueOf, so familyId " 42 " becomes 42L and empty text
		// throws NumberFormatException. createTime and expireTime are kept as trimmed strings.
		if (localName.equalsIgnoreCase("familyId")) {
			family.id = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("type")) {
			family.type = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("remarkName")) {
			family.remarkName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("createTime")) {
			family.createTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("userRole")) {
			family.userRole = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("count")) {
			family.count = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("expireTime")) {
			family.expireTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("price")) {
			family.price = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("space")) {
			family.space = Long.valueOf(buf.toString().trim());
		}
	}
}
