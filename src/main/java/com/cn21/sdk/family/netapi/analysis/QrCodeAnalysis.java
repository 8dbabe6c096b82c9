/*
 * Captures the uuid from a uuidInfo response. Opening uuidInfo creates a QrCode, and the trimmed
 * text of the uuid element is stored on it.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.QrCode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class QrCodeAnalysis extends ErrorAnalysis {
	
	public QrCode qrCode;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Each uuidInfo element replaces the previous QrCode, so the last one wins, and a uuid
		// seen before any uuidInfo hits a null qrCode.
		if (localName.equalsIgnoreCase("uuidInfo")) {
			qrCode = new QrCode();
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		if (localName.equalsIgnoreCase("uuid")) {
			qrCode.uuid = buf.toString().trim();
		}
	}
	
}
