/*
 * Parses a create-device-task response: startElement makes a new DeviceTaskInfo for each
 * deviceTaskInfo element, and parseElement fills its id, file and status fields from the trimmed
 * text in the inherited buf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CreateDeviceTaskAnalysis extends ErrorAnalysis
{
public DeviceTaskInfo deviceTaskInfo;
	
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		// This calls equalsIgnoreCase on localName itself, so localName must be non-null. A
		// repeated deviceTaskInfo replaces the earlier object.
		if(localName.equalsIgnoreCase("deviceTaskInfo"))
		{
			deviceTaskInfo = new DeviceTaskInfo();
		}
	}

	public void parseElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		super.parseElement(namespaceURI, localName, qName);
		    // These fields need deviceTaskInfo to have opened first, since the target object is
		    // null until then.
		    if(localName.equalsIgnoreCase("taskId")){
		    	deviceTaskInfo.taskId = Long.valueOf(buf.toString().trim());
			}else if(localName.equalsIgnoreCase("fileId")){
				deviceTaskInfo.fileId =Long.valueOf( buf.toString().trim());
			}else if(localName.equalsIgnoreCase("fileName")){
				deviceTaskInfo.fileName =(buf.toString().trim());
			}else if(localName.equalsIgnoreCase("fileSize")){
				deviceTaskInfo.fileSize =Long.valueOf( buf.toString().trim());
			}else if(localName.equalsIgnoreCase("status")){
				// status is parsed as an Integer, e.g. "2" becomes 2, while the ids and size are
				// Long.
				deviceTaskInfo.status =Integer.valueOf( buf.toString().trim());
			}
			
	}
}
