/*
 * Collects speed-test download entries. The first downloadUrlList start creates the container, and
 * each downloadUrl start appends a new TestSpeedDownloadUrl. parseElement fills the newest entry's
 * fileId, size, url, resourcePool and frequency.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.TestSpeedDownloadUrl;
import com.cn21.sdk.family.netapi.bean.TestSpeedDownloadUrls;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetTestSpeedDownloadUrlsAnalysis extends ErrorAnalysis{
	public TestSpeedDownloadUrls testSpeedDownloadUrls = null;
	/**
	 * The entry that parseElement currently fills; it is replaced at each downloadUrl start.
	 */
	private TestSpeedDownloadUrl testSpeedDownloadUrl;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("downloadUrlList")){
			// A repeated downloadUrlList keeps the existing container, so entries from several
			// lists build up in one downloadUrlList.
			if(testSpeedDownloadUrls==null){
				testSpeedDownloadUrls = new TestSpeedDownloadUrls();
			}
		}else if(localName.equalsIgnoreCase("downloadUrl")){
			testSpeedDownloadUrl = new TestSpeedDownloadUrl();
			testSpeedDownloadUrls.downloadUrlList.add(testSpeedDownloadUrl);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("fileId")){
			testSpeedDownloadUrl.fileId = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("size")){
			testSpeedDownloadUrl.size = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("url")){
			// url and resourcePool stay trimmed strings, while the other three fields are parsed
			// as Long.
			testSpeedDownloadUrl.url = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("resourcePool")){
			testSpeedDownloadUrl.resourcePool = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("frequency")){
			testSpeedDownloadUrl.frequency = Long.valueOf(buf.toString().trim());
		}
	}

}
