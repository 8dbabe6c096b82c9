/*
 * Parses a trial QoS response into a TryQosInfo that holds one nested QosInfo. The TryQosInfo
 * start tag creates the result, and a qosInfo start tag creates a QosInfo and attaches it. Closing
 * leaf elements copy trimmed text onto the outer object for saleProdOrderId and onto the current
 * QosInfo for everything else. Neither reference is null-checked, so TryQosInfo must open before
 * qosInfo, and QosInfo leaves must come after qosInfo opens.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.QosInfo;
import com.cn21.sdk.family.netapi.bean.TryQosInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 试用QOS解析器
 * 
 *
 */
public class TryQosInfoAnalysis extends ErrorAnalysis {
	
	/**
	 * This stays null until a TryQosInfo element is seen, and it is created only when null, so a
	 * handler reused for a second document keeps the same object.
	 */
	public TryQosInfo tryQosInfo;
	
	/**
	 * Every field except saleProdOrderId goes here. A second qosInfo element replaces both this
	 * reference and the one attached to tryQosInfo.
	 */
	private QosInfo tmpQosInfo;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("TryQosInfo".equalsIgnoreCase(localName)) {
			if(tryQosInfo == null){
				tryQosInfo = new TryQosInfo();
			}
		} else if ("qosInfo".equalsIgnoreCase(localName)) {
			tmpQosInfo = new QosInfo();
			tryQosInfo.qosInfo = tmpQosInfo;
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		// Every field except prodName, prodCode and isSpeedup goes through Long.valueOf, which
		// throws NumberFormatException on empty or non-numeric text.
		if ("saleProdOrderId".equalsIgnoreCase(localName)) {
			tryQosInfo.saleProdOrderId = Long.valueOf(buf.toString().trim());
		}  else if ("prodName".equalsIgnoreCase(localName)) {
			tmpQosInfo.prodName = buf.toString().trim();
		} else if ("prodCode".equalsIgnoreCase(localName)) {
			tmpQosInfo.prodCode = buf.toString().trim();
		} else if ("totalMinutes".equalsIgnoreCase(localName)) {
			tmpQosInfo.totalMinutes = Long.valueOf(buf.toString().trim());
		} else if ("usedMinutes".equalsIgnoreCase(localName)) {
			tmpQosInfo.usedMinutes = Long.valueOf(buf.toString().trim());
		} else if ("restMinutes".equalsIgnoreCase(localName)) {
			tmpQosInfo.restMinutes = Long.valueOf(buf.toString().trim());
		} else if ("upRate".equalsIgnoreCase(localName)) {
			tmpQosInfo.upRate = Long.valueOf(buf.toString().trim());
		} else if ("upQosRate".equalsIgnoreCase(localName)) {
			tmpQosInfo.upQosRate = Long.valueOf(buf.toString().trim());
		} else if ("downRate".equalsIgnoreCase(localName)) {
			tmpQosInfo.downRate = Long.valueOf(buf.toString().trim());
		} else if ("downQosRate".equalsIgnoreCase(localName)) {
			tmpQosInfo.downQosRate = Long.valueOf(buf.toString().trim());
		} else if ("isSpeedup".equalsIgnoreCase(localName)) {
			// isSpeedup is kept as the raw trimmed string and is not turned into a boolean.
			tmpQosInfo.isSpeedup = buf.toString().trim();
		} else if ("qosSn".equalsIgnoreCase(localName)) {
			tmpQosInfo.qosSn = Long.valueOf(buf.toString().trim());
		} else if ("remainingTime".equalsIgnoreCase(localName)) {
			tmpQosInfo.remainingTime = Long.valueOf(buf.toString().trim());
		} else if ("prodType".equalsIgnoreCase(localName)) {
			tmpQosInfo.prodType = Long.valueOf(buf.toString().trim());
		}
	}
}
