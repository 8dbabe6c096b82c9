/*
 * Parses a report reply through ErrorAnalysis and keeps its numeric result.
 */
package com.cn21.sdk.family.netapi.analysis;

import org.xml.sax.SAXException;

/**
 * Reads the result of a report.
 */
public class CommonReportAnalysis extends ErrorAnalysis {

	/**
	 * This stays null when no result element closes, so an absent result differs from 0.
	 */
	public Long result;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("result")) {
			result = Long.valueOf(buf.toString().trim());
		}
	}
}
