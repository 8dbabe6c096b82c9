/*
 * Reads a tokenInfo response into an IpTvInfo, copying the tokens as trimmed strings and the
 * expiry and timestamp values as Longs.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.IpTvInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IpTvInfoAnalysis extends ErrorAnalysis{

	public IpTvInfo ipTvInfo;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("tokenInfo")) {
			// A new tokenInfo start replaces the bean, and parseElement writes into whichever
			// instance is current.
			ipTvInfo = new IpTvInfo();
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("e189AccessToken")) {
			ipTvInfo.e189AccessToken = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("atExpiresIn")) {
			// Long.valueOf throws NumberFormatException when the text is not a whole number.
			ipTvInfo.atExpiresIn = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("refreshToken")) {
			ipTvInfo.refreshToken = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("rfExpiresIn")) {
			ipTvInfo.rfExpiresIn = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("timeStamp")) {
			ipTvInfo.timeStamp = Long.valueOf(buf.toString().trim());
		}
		
	}
}
