/*
 * Parses a batch task creation reply through ErrorAnalysis and keeps the task id.
 */
package com.cn21.sdk.family.netapi.analysis;

import org.xml.sax.SAXException;

/**
 * Reads the id of a new batch task.
 */
public class CreateBatchTaskAnalysis extends ErrorAnalysis {

	/**
	 * This stays null on an error reply, because elements inside error never reach parseElement.
	 */
	public String taskId;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("taskId")) {
			taskId = buf.toString().trim();
		}
	}
}
