/*
 * Fills one UploadFile, created with the handler, from the closing tags of an upload response. It
 * matches element names case-insensitively and trims their text.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.UploadFile;

import org.xml.sax.SAXException;

public class UploadFileAnalysis extends ErrorAnalysis {
	/**
	 * 服务端返回字段<br>
	 * uploadFileId:上传文件id<br>
	 * fileUploadUrl:文件上传url<br>
	 * fileCommitUrl:文件提交url<br>
	 * fileDataExists:文件是否存在<br>
	 * size:数据信息<br>
	 * waitingTime:等待时间
	 */
	public UploadFile _uploadFile = new UploadFile();

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("uploadFileId")) {
			_uploadFile.uploadFileId = Long.valueOf(buf.toString().trim());

		} else if (localName.equalsIgnoreCase("fileUploadUrl")) {
			_uploadFile.fileUploadUrl = buf.toString().trim();

		} else if (localName.equalsIgnoreCase("fileCommitUrl")) {
			_uploadFile.fileCommitUrl = buf.toString().trim();

		} else if (localName.equalsIgnoreCase("fileDataExists")) {
			// Only the exact text "1" sets this flag; any other value, including "true" or an
			// empty element, gives false.
			_uploadFile.fileDataExists = "1"
					.equals(buf.toString().trim()) ? true : false;

		} else if (localName.equalsIgnoreCase("dataSize")) {
			// The dataSize element lands in the size field. Like uploadFileId and waitingTime, it
			// throws NumberFormatException on empty or non-numeric text.
			_uploadFile.size = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("waitingTime")) {
			_uploadFile.waitingTime = Long.valueOf(buf.toString().trim());
		}
	}
}
