/*
 * SAX handler that builds a BroadbandList. It adds a BroadbandList.BroadbandInfo for each
 * broadbandInfo element and reads only broadbandNumber and broadbandOrder into it.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.BroadbandList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BroadbandListAnalysis extends ErrorAnalysis {
	
	public BroadbandList broadbandList;
	
	private BroadbandList.BroadbandInfo mTmpBroadbandInfo;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		super.startElement(uri, localName, qName, attributes);
		
		if (localName.equalsIgnoreCase("broadbandList")) {
			// Not null-guarded: a second broadbandList element starts a fresh list and drops
			// earlier entries.
			broadbandList = new BroadbandList();
		}else if(localName.equalsIgnoreCase("broadbandInfo")){
			mTmpBroadbandInfo = new BroadbandList.BroadbandInfo();
			// Requires broadbandList to have opened first.
			broadbandList.broadbandList.add(mTmpBroadbandInfo);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		
		super.parseElement(uri, localName, qName);
		
		if(localName.equalsIgnoreCase("broadbandNumber")){
			mTmpBroadbandInfo.broadbandNumber = buf.toString().trim();
		}else if (localName.equalsIgnoreCase("broadbandOrder")) {
			// Long.valueOf throws NumberFormatException on non-numeric order text.
			mTmpBroadbandInfo.broadbandOrder = Long.valueOf(buf.toString().trim());
		}
	}

}
