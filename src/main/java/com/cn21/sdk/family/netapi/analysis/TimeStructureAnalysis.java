/*
 * Builds a TimeStructure from a SAX stream of time-grouped entries. startDocument creates the
 * result with an empty list, and each structure start tag appends a fresh Structure that becomes
 * the current entry. Closing date and count elements then fill that current entry, which is the
 * only state shared between callbacks.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.TimeStructure;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 访问家庭云时间显示结构
 * 
 *
 */
public class TimeStructureAnalysis extends ErrorAnalysis {
	
	/**
	 * This is the result the caller reads after parsing; it is replaced on every startDocument, so
	 * it holds only the last parsed document.
	 */
	public TimeStructure mTimeStructure;
	
	/**
	 * 当前Structure结构
	 */
	private TimeStructure.Structure mCurrentStructure;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		mTimeStructure = new TimeStructure();
		mTimeStructure.structures = new ArrayList<TimeStructure.Structure>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if (localName.equalsIgnoreCase("structure")) {
			// The entry is added to the list as soon as it is created, so a structure with no date
			// or count child still appears with default values.
			mCurrentStructure = new TimeStructure.Structure();
			if (mTimeStructure.structures != null) {
				mTimeStructure.structures.add(mCurrentStructure);
			}
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		if (localName.equalsIgnoreCase("date")) {
			if (mCurrentStructure != null) {
				mCurrentStructure.date = String.valueOf(buf.toString().trim());
			}
		} else if (localName.equalsIgnoreCase("count")) {
			if (mCurrentStructure != null) {
				// Long.valueOf throws NumberFormatException on empty or non-numeric text, and that
				// exception propagates out of this callback.
				mCurrentStructure.count = Long
						.valueOf(buf.toString().trim());
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// Only the closing structures tag clears the current entry, so a date or count that
		// arrives after one structure closes still writes into the last entry.
		if (localName.equalsIgnoreCase("structures")) {
			mCurrentStructure = null;
		}
	}
}
