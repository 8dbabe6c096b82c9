/*
 * SAX handler that collects a FileDownloadUrlList. It appends a FileDownloadUrl for each
 * downloadUrl element and fills its fileId and url from leaf tags.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FileDownloadUrl;
import com.cn21.sdk.family.netapi.bean.FileDownloadUrlList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BatchFileDownloadUrlAnalysis extends ErrorAnalysis {

	public FileDownloadUrlList _downloadUrlList = null;

	private FileDownloadUrl url;

	public BatchFileDownloadUrlAnalysis() {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("downloadUrlList")) {
			// Created once, so repeated downloadUrlList elements share one list.
			if (_downloadUrlList == null) {
				_downloadUrlList = new FileDownloadUrlList();
			}
		} else if (localName.equalsIgnoreCase("downloadUrl")) {
			url = new FileDownloadUrl();
			_downloadUrlList.fileDownloadUrlList.add(url);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		// fileId and url go to the most recent downloadUrl; either tag before any downloadUrl
		// meets a null url.
		if (localName.equalsIgnoreCase("fileId")) {
			url.fileId = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("url")) {
			url.fileDownloadUrl = buf.toString().trim();
		}
	}

}
