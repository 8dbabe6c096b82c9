/*
 * Parses an upload address reply through ErrorAnalysis and keeps the trimmed address.
 */
package com.cn21.sdk.family.netapi.analysis;

import org.xml.sax.SAXException;

/**
 * Reads the address to put a file to.
 */
public class PutUploadUrlAnalysis extends ErrorAnalysis {

	public String fileUploadUrl;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("fileUploadUrl")) {
			// This stays null if the reply is an error or lacks the element.
			fileUploadUrl = buf.toString().trim();
		}
	}
}
