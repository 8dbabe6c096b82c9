/*
 * Parses a business account reply through ErrorAnalysis and keeps the status text as a long.
 */
package com.cn21.sdk.family.netapi.analysis;

import org.xml.sax.SAXException;

/**
 * Reads the status of a business account.
 */
public class BusiAccountStatusAnalysis extends ErrorAnalysis {

	public long status;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("status")) {
			// Non-numeric status text throws NumberFormatException and stops the parse.
			status = Long.valueOf(buf.toString().trim());
		}
	}
}
