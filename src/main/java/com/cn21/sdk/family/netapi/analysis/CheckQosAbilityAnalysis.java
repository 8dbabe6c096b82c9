/*
 * Builds a QosAbility from a QoS list response by handling element events. startElement creates
 * the result object when qosListResponse opens and a fresh QosInfo for each qosInfo. parseElement
 * copies the trimmed text in the inherited buf into the matching field of one of those two
 * objects. Because the two objects are state shared between the methods, qosListResponse must open
 * before qosInfo or any account field, and qosInfo before any product field; otherwise the
 * assignment finds a null reference. Element names match case-insensitively.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.QosAbility;
import com.cn21.sdk.family.netapi.bean.QosInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CheckQosAbilityAnalysis extends ErrorAnalysis {

	/**
	 * Result the caller reads after parsing; it stays null if no qosListResponse element was seen.
	 */
	public QosAbility qosAbility;
	/**
	 * Most recent QosInfo, which is the target of the product fields such as prodName, upRate and
	 * busiType.
	 */
	private QosInfo tmpQosInfo;

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		// The literal is on the left, so a null localName compares false instead of throwing. The
		// null check keeps a single QosAbility if the element repeats.
		if ("qosListResponse".equalsIgnoreCase(localName)) {
			if (qosAbility == null) {
				qosAbility = new QosAbility();
			}
		} else if ("qosInfo".equalsIgnoreCase(localName)) {
			// Each qosInfo replaces the previous one on qosAbility, so only the last block's
			// values survive.
			tmpQosInfo = new QosInfo();
			qosAbility.qosInfo = tmpQosInfo;
		}
	}

	@Override
	public void parseElement(String namespaceURI, String localName, String qName) throws SAXException {
		super.parseElement(namespaceURI, localName, qName);

		// Numeric fields go through Long.valueOf after trim, so " 120 " becomes 120L. Empty or
		// non-numeric text throws NumberFormatException out of the parse.
		if ("userId".equalsIgnoreCase(localName)) {
			qosAbility.userId = Long.valueOf(buf.toString().trim());
		} else if ("isExistSpeedOrder".equalsIgnoreCase(localName)) {
			qosAbility.isExistSpeedOrder = Long.valueOf(buf.toString().trim());
		} else if ("saleProdOrderId".equalsIgnoreCase(localName)) {
			qosAbility.saleProdOrderId = Long.valueOf(buf.toString().trim());
		} else if ("isExistTryOrder".equalsIgnoreCase(localName)) {
			qosAbility.isExistTryOrder = Long.valueOf(buf.toString().trim());
		} else if ("orderedDialAccount".equalsIgnoreCase(localName)) {
			// The two dial account fields stay text and are stored trimmed, so no number parsing
			// can fail here.
			qosAbility.orderedDialAccount = buf.toString().trim();
		} else if ("currentDialAccount".equalsIgnoreCase(localName)) {
			qosAbility.currentDialAccount = buf.toString().trim();
		} else if ("dialAreaType".equalsIgnoreCase(localName)) {
			qosAbility.dialAreaType = Long.valueOf(buf.toString().trim());
		} else if ("leftSpeedTryNum".equalsIgnoreCase(localName)) {
			qosAbility.leftSpeedTryNum = Long.valueOf(buf.toString().trim());
		} else if ("speedTryContractId".equalsIgnoreCase(localName)) {
			qosAbility.speedTryContractId = Long.valueOf(buf.toString().trim());
		} else if ("dialOrderStatus".equalsIgnoreCase(localName)) {
			qosAbility.dialOrderStatus = Long.valueOf(buf.toString().trim());
		} else if ("dialAbilityStatus".equalsIgnoreCase(localName)) {
			qosAbility.dialAbilityStatus = Long.valueOf(buf.toString().trim());
		} else if ("prodName".equalsIgnoreCase(localName)) {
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
			// isSpeedup is kept as a string, unlike the Long fields around it.
			tmpQosInfo.isSpeedup = buf.toString().trim();
		} else if ("qosSn".equalsIgnoreCase(localName)) {
			tmpQosInfo.qosSn = Long.valueOf(buf.toString().trim());
		} else if ("remainingTime".equalsIgnoreCase(localName)) {
			tmpQosInfo.remainingTime = Long.valueOf(buf.toString().trim());
		} else if ("prodType".equalsIgnoreCase(localName)) {
			tmpQosInfo.prodType = Long.valueOf(buf.toString().trim());
		} else if ("busiType".equalsIgnoreCase(localName)) {
			tmpQosInfo.busiType = Long.valueOf(buf.toString().trim());
		}
	}
}
