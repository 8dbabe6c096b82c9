/*
 * Reads a getBatchTaskStatus response into a BatchTaskStatus that is created when taskStatusInfo
 * starts. parseElement copies the counts, the task id and the status from its child elements, and
 * it collects fileId values.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.BatchTaskStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 批量任务执行情况
 * getBatchTaskStatus调用解析类
 *
 */
public class GetBatchTaskStatusAnalysis extends ErrorAnalysis{
	public BatchTaskStatus info;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("taskStatusInfo")){
			info = new BatchTaskStatus();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("failedCount")){
			// The counts and taskStatus are parsed with Long.valueOf, which throws
			// NumberFormatException on non-numeric text; taskId stays a string.
			info.failedCount = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("skipCount")){
			info.skipCount = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("subTaskCount")){
			info.subTaskCount = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("successedCount")){
			info.successedCount = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("taskId")){
			info.taskId = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("taskStatus")){
			info.taskStatus = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("fileId")){
			// fileId values are appended only when the bean already has a successedFileIdList; if
			// that list is null, each fileId is dropped.
			if(info.successedFileIdList != null){
				info.successedFileIdList.add(Long.valueOf(buf.toString().trim()));
			}
		}
	}

}
