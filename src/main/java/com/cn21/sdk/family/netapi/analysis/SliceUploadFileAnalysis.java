/*
 * Parses the reply that opens a sliced upload and fills its id, slice address and commit address.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.SliceUploadFile;

import org.xml.sax.SAXException;

/**
 * Reads a sliced upload the platform opened.
 */
public class SliceUploadFileAnalysis extends ErrorAnalysis {

	/**
	 * Filled in place, so fields whose element is absent keep their defaults, and uploadFileId
	 * stays 0.
	 */
	public SliceUploadFile _uploadFile = new SliceUploadFile();

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("uploadFileId")) {
			// Non-numeric id text throws NumberFormatException out of the parse.
			_uploadFile.uploadFileId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("fileUploadUrl")) {
			_uploadFile.fileUploadUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("fileCommitUrl")) {
			_uploadFile.fileCommitUrl = buf.toString().trim();
		}
	}
}
