/*
 * Parses a task operation response into a DoTaskResult, created when doTaskResult opens and given
 * its result code from the trimmed text in the inherited buf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.DoTaskResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DoTaskResultAnalysis extends ErrorAnalysis
{
	public DoTaskResult doTaskResult;
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		// A repeated doTaskResult element replaces the earlier object.
		if(localName.equalsIgnoreCase("doTaskResult"))
		{
			doTaskResult = new DoTaskResult();
		}
	}

	@Override
	public void parseElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		super.parseElement(namespaceURI, localName, qName);
		if(localName.equalsIgnoreCase("result"))
		{
			// Converted with Integer.valueOf, so " 0 " becomes 0 and empty text throws
			// NumberFormatException.
			doTaskResult.result = Integer.valueOf(buf.toString().trim());
		}
	}	

	
}
