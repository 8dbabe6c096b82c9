/*
 * Parses a message label reply through ErrorAnalysis and collects every tag's text.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.MsgTagsResult;

import org.xml.sax.SAXException;

/**
 * Reads message labels, one tag element each.
 */
public class MsgTagsResultAnalysis extends ErrorAnalysis {

	public MsgTagsResult result = new MsgTagsResult();

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("tag")) {
			// Each tag element appends one entry, in document order, and duplicates are kept.
			result.tags.add(buf.toString().trim());
		}
	}
}
