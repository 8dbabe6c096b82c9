package com.cn21.sdk.family.netapi.analysis;

import org.xml.sax.SAXException;

/**
 * Reads the address of a family's invitation QR code.
 */
public class AddFamilyQRCodeAnalysis extends ErrorAnalysis {

	public String qrCodeUrl;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("qrCodeUrl")) {
			qrCodeUrl = buf.toString().trim();
		}
	}
}
