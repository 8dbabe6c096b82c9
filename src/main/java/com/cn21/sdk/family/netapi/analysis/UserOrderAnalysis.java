/*
 * Parses an order reply through ErrorAnalysis into one UserOrder. Ids, amount and status are read
 * as numbers, while saleProdId, payChannel and the three times are kept as trimmed text.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.UserOrder;

import org.xml.sax.SAXException;

/**
 * Reads an order of a speed-up product.
 */
public class UserOrderAnalysis extends ErrorAnalysis {

	public UserOrder userOrder = new UserOrder();

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		// Long.valueOf throws NumberFormatException on empty or non-numeric text, ending the
		// parse.
		if (localName.equalsIgnoreCase("saleProdOrderId")) {
			userOrder.saleProdOrderId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("payUrl")) {
			userOrder.payUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("realPayMoney")) {
			userOrder.realPayMoney = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("saleProdId")) {
			// Unlike saleProdOrderId, this id is kept as text and never parsed.
			userOrder.saleProdId = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("payChannel")) {
			userOrder.payChannel = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("orderStatus")) {
			userOrder.orderStatus = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("createTime")) {
			// The times are stored exactly as sent, with no date parsing.
			userOrder.createTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("beginTime")) {
			userOrder.beginTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("endTime")) {
			userOrder.endTime = buf.toString().trim();
		}
	}
}
