/*
 * Parses unread message counts. A message element creates the FamilyMessage once, and parseElement
 * parses the activity, system and dynamic counts and lastOpT as Long from trimmed text.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FamilyMessage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FamilyMessageAnalysis extends ErrorAnalysis {
	public FamilyMessage message ;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("message")) {
			// Kept if already present, so repeated message elements write into one object.
			if (message == null)
				message = new FamilyMessage() ;
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		// These leaves must follow a message element, since they write to message.
		if (localName.equalsIgnoreCase("activityMsg")) {
			message.activityMsg = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("systemMsg")) {
			message.systemMsg = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("dynamicMsg")) {
			message.dynamicMsg = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("lastOpT")) {
			message.lastOpT = Long.valueOf(buf.toString().trim()) ;
		}
	}
}
