/*
 * Builds a PhotoTimeStructure from a timeline response, adding one CoverAbstract for each
 * coverAbstract element and filling its shootDate, count and lastRev from the child text.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.CoverAbstract;
import com.cn21.sdk.family.netapi.bean.PhotoTimeStructure;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 时光轴解析类
 *
 */
public class GetTimeStructureAnalysis extends ErrorAnalysis{

	public PhotoTimeStructure photoTimeStructure;
	/**
	 * The cover added at the most recent coverAbstract start; every parsed value is written to it.
	 */
	private CoverAbstract coverAbstract;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("photoTimeStructure")){
			// A new photoTimeStructure element replaces the whole result, including covers already
			// collected.
			photoTimeStructure = new PhotoTimeStructure();
		}else if(localName.equalsIgnoreCase("coverAbstract")){
			coverAbstract = new CoverAbstract();
			photoTimeStructure.coverAbstracts.add(coverAbstract);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("shootDate")){
			coverAbstract.shootDate = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("count")){
			coverAbstract.count = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("lastRev")){
			coverAbstract.lastRev = Long.valueOf(buf.toString().trim());
		}
	}

}
