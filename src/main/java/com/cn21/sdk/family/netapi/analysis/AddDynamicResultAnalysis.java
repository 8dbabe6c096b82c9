/*
 * SAX handler that fills one AddDynamicLikeResult from a familyDynamicLike element, reading its
 * result and nickName leaf tags.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.AddDynamicLikeResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AddDynamicResultAnalysis extends ErrorAnalysis {

	public AddDynamicLikeResult result;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Only the first familyDynamicLike creates the object; later ones reuse it, so their
		// values overwrite earlier ones.
		if (localName.equalsIgnoreCase("familyDynamicLike") && result == null) {
			result = new AddDynamicLikeResult();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("result")) {
			// Integer.valueOf throws NumberFormatException on empty or non-numeric text.
			result.result = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("nickName")) {
			result.nickName = buf.toString().trim();
		}
	}
}
