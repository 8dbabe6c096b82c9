package com.cn21.sdk.family.netapi.analysis;

import org.xml.sax.SAXException;

/**
 * Reads the result of a batch task operation; 0 is success.
 */
public class MergeConflictTaskAnalysis extends ErrorAnalysis {

	public long result = -1;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("result")) {
			result = Long.valueOf(buf.toString().trim());
		}
	}
}
