/*
 * Reads a play-URL response into a PlayUrlResult. The PlayUrlResult element creates the object,
 * and the url, onLineFlags and playerUrl text from the inherited buf fills it, with onLineFlags
 * parsed as a long.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.PlayUrlResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlayUrlResultAnalysis extends ErrorAnalysis{
	public PlayUrlResult playUrlResult;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		// The object exists only after this element opens, so url or flag text that arrives
		// earlier would hit a null playUrlResult.
		if (localName.equalsIgnoreCase("PlayUrlResult")) {
			playUrlResult = new PlayUrlResult();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		if (localName.equalsIgnoreCase("url")) {
			 playUrlResult.url = buf.toString().trim();
		}else if (localName.equalsIgnoreCase("onLineFlags")) {
			 playUrlResult.onLineFlags = Long.valueOf(buf.toString().trim());
		}else if (localName.equalsIgnoreCase("playerUrl")) {
			 playUrlResult.playerUrl = buf.toString().trim();
		}
		
	}
	

}
