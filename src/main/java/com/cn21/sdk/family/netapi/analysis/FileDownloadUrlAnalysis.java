/*
 * Parses a download address reply through ErrorAnalysis and keeps the trimmed address text.
 */
package com.cn21.sdk.family.netapi.analysis;

import org.xml.sax.SAXException;

/**
 * Reads the download address of a file.
 */
public class FileDownloadUrlAnalysis extends ErrorAnalysis {

	public String fileDownloadUrl;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("fileDownloadUrl")) {
			// If the element repeats, the last occurrence wins.
			fileDownloadUrl = buf.toString().trim();
		}
	}
}
