/*
 * Parses a video play reply through ErrorAnalysis and keeps the trimmed play address.
 */
package com.cn21.sdk.family.netapi.analysis;

import org.xml.sax.SAXException;

/**
 * Reads the address to play a video from.
 */
public class VideoPlayUrlAnalysis extends ErrorAnalysis {

	public String videoPlayUrl;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("videoPlayUrl")) {
			// This stays null on an error reply or when the element is missing.
			videoPlayUrl = buf.toString().trim();
		}
	}
}
