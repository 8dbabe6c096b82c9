/*
 * Fills one FamilyClientVersionCheck from the reply's elements as each element closes.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FamilyClientVersionCheck;

import org.xml.sax.SAXException;

/**
 * Reads whether a newer client exists and where to get it.
 */
public class ClientVersionCheckAnalysis extends ErrorAnalysis {

	/**
	 * Fields whose element never appears keep the defaults of FamilyClientVersionCheck.
	 */
	public FamilyClientVersionCheck clientVersionCheck = new FamilyClientVersionCheck();

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		// The element name is matched as it stands, ignoring case.
		if (localName.equalsIgnoreCase("cientVersion")) {
			clientVersionCheck.cientVersion = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("upgrade")) {
			clientVersionCheck.upgrade = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("upgradeTip")) {
			clientVersionCheck.upgradeTip = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("downloadUrl")) {
			clientVersionCheck.downloadUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("md5")) {
			clientVersionCheck.md5 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("installFileSize")) {
			// Empty or non-numeric size text throws NumberFormatException, which ends the parse.
			clientVersionCheck.installFileSize = Long.valueOf(buf.toString().trim());
		}
	}
}
