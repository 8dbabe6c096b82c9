/*
 * Collects device tasks from a task list response. deviceTaskListResponse creates the
 * DeviceTaskList once, and each deviceTaskInfo appends a new entry. parseElement routes count to
 * the list and every other field to the most recent entry, using the trimmed text from the
 * inherited buf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;
import com.cn21.sdk.family.netapi.bean.DeviceTaskList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DeviceTaskListlAnalysis extends ErrorAnalysis
{
	public DeviceTaskList deviceTaskList= null;
	/**
	 * Current entry; it is already in the list, so fields parsed later land there.
	 */
	private DeviceTaskInfo deviceTaskInfo;
	
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		if(localName.equalsIgnoreCase("deviceTaskListResponse")) {
			if (deviceTaskList == null) {
				deviceTaskList = new DeviceTaskList();
			}
		}else if(localName.equalsIgnoreCase("deviceTaskInfo"))
		{
			deviceTaskInfo = new DeviceTaskInfo();
			deviceTaskList.deviceTaskList.add(deviceTaskInfo);
		}
	}

	public void parseElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		super.parseElement(namespaceURI, localName, qName);
		    // count belongs to the list, not to a task, so it may appear before or after the
		    // entries, but only after deviceTaskListResponse.
		    if(localName.equalsIgnoreCase("count")){
		    	deviceTaskList.count = Long.valueOf(buf.toString().trim());
			}else if(localName.equalsIgnoreCase("taskId")){
				deviceTaskInfo.taskId = Long.valueOf(buf.toString().trim());
			}else if(localName.equalsIgnoreCase("fileId")){
				deviceTaskInfo.fileId = Long.valueOf(buf.toString().trim());
			}else if(localName.equalsIgnoreCase("fileName")){
				deviceTaskInfo.fileName = buf.toString().trim();
			}else if(localName.equalsIgnoreCase("fileSize")){
				deviceTaskInfo.fileSize = Long.valueOf(buf.toString().trim());
			}else if(localName.equalsIgnoreCase("status")){
				// status is an Integer while the ids and size are Long; for example, fileSize
				// "1024" gives 1024L.
				deviceTaskInfo.status =Integer.valueOf(buf.toString().trim());
			}else if(localName.equalsIgnoreCase("savePath")){
				deviceTaskInfo.savePath = buf.toString().trim();
			}	
	}
}
