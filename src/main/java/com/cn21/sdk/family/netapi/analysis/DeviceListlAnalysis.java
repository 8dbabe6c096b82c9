/*
 * Collects devices from a device list response. deviceListResponse creates the DeviceList once,
 * and each deviceInfo creates a DeviceInfo and appends it to that list. parseElement writes
 * deviceId, deviceName and bindTime as trimmed text into the most recent entry.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.DeviceList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DeviceListlAnalysis extends ErrorAnalysis
{
	public DeviceList deviceList= null;
	/**
	 * Latest appended device; the list holds this same object, so filling it here updates the list
	 * entry.
	 */
	private DeviceInfo deviceInfo;
	
	
	
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		if(localName.equalsIgnoreCase("deviceListResponse")) {
			if (deviceList == null) {
				deviceList = new DeviceList();
			}
		}else if(localName.equalsIgnoreCase("deviceInfo"))
		{
			deviceInfo = new DeviceInfo();
			// deviceListResponse must have opened first, since deviceList is null until then.
			deviceList.deviceList.add(deviceInfo);
		}
	}

	public void parseElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		super.parseElement(namespaceURI, localName, qName);
		    // All three fields stay strings, so no number parsing can fail here.
		    if(localName.equalsIgnoreCase("deviceId")){
		    	deviceInfo.deviceId = (buf.toString().trim());
			}else if(localName.equalsIgnoreCase("deviceName")){
				deviceInfo.deviceName =(buf.toString().trim());
			}else if(localName.equalsIgnoreCase("bindTime")){
				deviceInfo.bindTime =( buf.toString().trim());
			}
				
	}
	
}
