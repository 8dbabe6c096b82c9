/*
 * Parses a rollLoginResult response into a QrCodeLoginResult. The object is created when that
 * element opens, and the trimmed e189AccessToken and expiresIn text is stored on it.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.QrCodeLoginResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class QrCodeLoginResultAnalysis extends ErrorAnalysis {
	
	public QrCodeLoginResult qrCodeLoginResult;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("rollLoginResult")) {
			qrCodeLoginResult = new QrCodeLoginResult();
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		if (localName.equalsIgnoreCase("e189AccessToken")) {
			qrCodeLoginResult.e189AccessToken = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("expiresIn")) {
			// expiresIn is kept as text and not parsed, so a non-numeric value does not fail here.
			qrCodeLoginResult.expiresIn = buf.toString().trim();
		}
	}
	
}
