/*
 * Parses a device bind response into a DeviceBindResult, created when deviceBindResult opens and
 * given bindStatus from the trimmed text in the inherited buf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.DeviceBindResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DeviceBindResultAnalysis extends ErrorAnalysis
{
	public DeviceBindResult deviceBindResult;
	
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		// Each deviceBindResult element starts a new object and drops any earlier one.
		if(localName.equalsIgnoreCase("deviceBindResult"))
		{
			deviceBindResult = new DeviceBindResult();
		}
	}

	public void parseElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		super.parseElement(namespaceURI, localName, qName);
		if(localName.equalsIgnoreCase("bindStatus"))
		{
			// bindStatus becomes a Long, e.g. "1" becomes 1L; non-numeric text throws
			// NumberFormatException.
			deviceBindResult.bindStatus = Long.valueOf(buf.toString().trim());
		}
	}
}
