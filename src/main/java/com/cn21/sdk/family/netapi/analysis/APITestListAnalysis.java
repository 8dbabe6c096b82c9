/*
 * SAX handler that builds an ApiTestList from an ApiTestListResp document. Each ApiTestInfo
 * element appends a new entry, and its headers and params elements attach the objects that later
 * leaf tags fill. startElement creates objects after the ErrorAnalysis base has handled the tag.
 * parseElement copies trimmed buf text into the current entry, matching tag names
 * case-insensitively.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.ApiTestInfo;
import com.cn21.sdk.family.netapi.bean.ApiTestItemHeader;
import com.cn21.sdk.family.netapi.bean.ApiTestItemParam;
import com.cn21.sdk.family.netapi.bean.ApiTestList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class APITestListAnalysis extends ErrorAnalysis {
	
	public ApiTestList apiTestList;
	public ApiTestInfo apiTestInfo;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Needs ApiTestListResp to have opened first; otherwise apiTestList is null here.
		if (localName.equalsIgnoreCase("ApiTestInfo")) {
			apiTestInfo = new ApiTestInfo();
			apiTestList.apiTestList.add(apiTestInfo);
		}else if (localName.equalsIgnoreCase("ApiTestListResp")) {
			// A second ApiTestListResp would replace the list, dropping the entries gathered so
			// far.
			apiTestList = new ApiTestList();
		}else if (localName.equalsIgnoreCase("headers")) {
			apiTestInfo.apiTestItemHeader = new ApiTestItemHeader();
		}else if (localName.equalsIgnoreCase("params")) {
			apiTestInfo.apiTestItemParam = new ApiTestItemParam();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("url")) {
			// url and the header and param fields below all go to the most recent ApiTestInfo.
			apiTestInfo.url = buf.toString().trim();
		}else if (localName.equalsIgnoreCase("AppKey")) {
			// Header and param fields need a headers or params element opened inside the current
			// ApiTestInfo first, or the nested object is null.
			apiTestInfo.apiTestItemHeader.appKey = buf.toString().trim();
		}else if (localName.equalsIgnoreCase("AppSignature")) {
			apiTestInfo.apiTestItemHeader.appSignature = buf.toString().trim();
		}else if (localName.equalsIgnoreCase("Timestamp")) {
			apiTestInfo.apiTestItemHeader.timestamp = buf.toString().trim();
		}else if (localName.equalsIgnoreCase("clientType")) {
			apiTestInfo.apiTestItemParam.clientType = buf.toString().trim();
		}else if (localName.equalsIgnoreCase("version")) {
			apiTestInfo.apiTestItemParam.version = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("e189AccessToken")) {
			apiTestInfo.apiTestItemParam.e189AccessToken = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("uuid")) {
			apiTestInfo.apiTestItemParam.uuid = buf.toString().trim();
		}
	}

}
