/*
 * Builds a PhotoFileList from a photo list response. startElement makes a new PhotoFileList on
 * photoFileList, and on each photoFile makes a new PhotoFile and appends it. parseElement routes
 * the trimmed buf text by element name to count on the list or to the latest PhotoFile. Ids and
 * sizes are converted with Long.valueOf, and orientation and favoriteLabel with Integer.valueOf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.PhotoFile;
import com.cn21.sdk.family.netapi.bean.PhotoFileList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PhotoFileListAnalysis extends ErrorAnalysis {
	
	public PhotoFileList photoFileList;
	/**
	 * Always the last PhotoFile appended, so text for a file element lands in the entry opened
	 * most recently.
	 */
	private PhotoFile photoFile;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Opening another photoFileList discards the earlier object together with its files.
		if (localName.equalsIgnoreCase("photoFileList")) {
			//获取文件列表 
			photoFileList = new PhotoFileList();
		}
		else if(localName.equalsIgnoreCase("photoFile")) {
			//文件信息
			photoFile = new PhotoFile();	
			photoFileList.photoFiles.add(photoFile);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		//fileList
		if (localName.equalsIgnoreCase("count")) {
			// count is stored as read and is not checked against the number of photoFile entries
			// appended.
			photoFileList.count = Long.valueOf(buf.toString().trim());
		}
		//fileinfo
		else if(localName.equalsIgnoreCase("phFileId")){
			photoFile.phFileId = Long.valueOf(buf.toString().trim());
		}
		else if(localName.equalsIgnoreCase("name")) {
			photoFile.name = buf.toString().trim();
	}
		else if(localName.equalsIgnoreCase("md5")){
			photoFile.md5 = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("size")){
			photoFile.size = Long.valueOf(buf.toString().trim());
	}
		else if(localName.equalsIgnoreCase("orientation")) {
			// Integer.valueOf throws NumberFormatException for empty text or for values outside
			// the int range, for example 3000000000.
			photoFile.orientation = Integer.valueOf(buf.toString().trim());
		}
		else if(localName.equalsIgnoreCase("favoriteLabel")) {
			photoFile.favoriteLabel = Integer.valueOf(buf.toString().trim());
		}
		else if(localName.equalsIgnoreCase("shootTime")) {
			photoFile.shootTime = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("createTime")) {
			photoFile.createTime = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("smallUrl")) {
			photoFile.smallUrl = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("largeUrl")) {
			photoFile.largeUrl = buf.toString().trim();
		}
	}

}
