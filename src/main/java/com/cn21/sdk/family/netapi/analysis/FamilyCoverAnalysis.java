package com.cn21.sdk.family.netapi.analysis;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Reads the ids of a family's cover photos, one fileId element each.
 */
public class FamilyCoverAnalysis extends ErrorAnalysis {

	public List<Long> photoList = new ArrayList<Long>();

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("fileId")) {
			photoList.add(Long.valueOf(buf.toString().trim()));
		}
	}
}
