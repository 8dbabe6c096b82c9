/*
 * SAX handler that fills one BroadbandInfo from a broadbandInfo element's leaf tags. Text is
 * stored as strings, or parsed as numbers with Long.valueOf and Integer.valueOf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.BroadbandInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BroadbandInfoAnalysis extends ErrorAnalysis  {

	public BroadbandInfo info;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("broadbandInfo")) {
			// Each broadbandInfo element replaces info, so with several only the last is kept.
			info = new BroadbandInfo();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		// Any leaf tag with these names writes into the current info, which must already exist.
		if (localName.equalsIgnoreCase("broadbandNumber")) {
			info.broadbandNumber = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mobile")) {
			info.mobile = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("state")) {
			info.state = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("rate")) {
			// Numeric tags throw NumberFormatException on empty or non-numeric text.
			info.rate = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("enjoyNo")) {
			info.enjoyNo = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("flowNo")) {
			info.flowNo = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("province")) {
			info.province = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("city")) {
			info.city = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("broadbandOrder")) {
			info.broadbandOrder = Long.valueOf(buf.toString().trim());
		}
	}

}
