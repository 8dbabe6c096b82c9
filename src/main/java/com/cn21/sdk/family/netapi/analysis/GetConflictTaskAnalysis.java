/*
 * Parses a conflict task response. The confictTaskInfo start creates the ConflictTask, and each
 * subTask start appends a new ConflictTaskInfo to its taskInfos. parseElement writes task-level
 * fields into info and per-file fields into the latest subTask.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.ConflictTask;
import com.cn21.sdk.family.netapi.bean.ConflictTaskInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetConflictTaskAnalysis extends ErrorAnalysis{
	public ConflictTask info;
	/**
	 * The subTask added most recently; fileId, fileName, isFolder, dealWay and isConflict are
	 * written here.
	 */
	ConflictTaskInfo task;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Matches the tag as spelled, confictTaskInfo, ignoring case.
		if(localName.equalsIgnoreCase("confictTaskInfo")){
			info = new ConflictTask();
		}else if(localName.equalsIgnoreCase("subTask")){
			task = new ConflictTaskInfo();
			info.taskInfos.add(task);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		// taskId, targetFolderId and taskType describe the whole task rather than one subTask.
		if(localName.equalsIgnoreCase("taskId")){
			info.taskId = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("targetFolderId")){
			info.targetFolderId = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("taskType")){
			info.taskType = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("fileId")){
			// The numeric subTask fields are parsed as Long, so flags such as isFolder hold
			// whole-number values rather than booleans.
			task.fileId = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("fileName")){
			task.fileName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("isFolder")){
			task.isFolder = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("dealWay")){
			task.dealWay = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("isConflict")){
			task.isConflict = Long.valueOf(buf.toString().trim());
		}
	}

}
