/*
 * Turns a photo cover list response into a PhotoCoverList of CoverFile entries. Each
 * photoCoverList element starts a fresh list, and each coverFile element appends a new CoverFile
 * to it. parseElement writes the trimmed buf text into count on the list or into the fields of the
 * most recently opened CoverFile.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.CoverFile;
import com.cn21.sdk.family.netapi.bean.PhotoCoverList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PhotoCoverListAnalysis extends ErrorAnalysis {

	/**
	 * Replaced, not reused, on every photoCoverList element, so only the covers under the last
	 * such element remain.
	 */
	public PhotoCoverList photoCoverList;
	private CoverFile coverFile;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("photoCoverList")) {
			//获取文件列表 
			photoCoverList = new PhotoCoverList();
		}
		else if(localName.equalsIgnoreCase("coverFile")) {
			//获取文件信息
			 coverFile = new CoverFile();
			 // A photoCoverList element must have opened first, or photoCoverList is null here.
			 photoCoverList.coverFiles.add(coverFile);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
        //media list
		if (localName.equalsIgnoreCase("count")) {
			// count goes to the list itself, while the other numeric fields go to the current
			// cover. Long.valueOf throws NumberFormatException on empty or non-numeric text.
			photoCoverList.count = Long.valueOf(buf.toString().trim());
		}
		//fileinfo
		else if(localName.equalsIgnoreCase("coverId")){
			coverFile.coverId = Long.valueOf(buf.toString().trim());
	}
		else if(localName.equalsIgnoreCase("phFileId")){
			coverFile.phFileId = Long.valueOf(buf.toString().trim());
		}
		else if(localName.equalsIgnoreCase("timeType")){
			coverFile.timeType = Long.valueOf(buf.toString().trim());
		}
		else if(localName.equalsIgnoreCase("shootTime")){
			coverFile.shootTime = buf.toString().trim();
	}
		else if(localName.equalsIgnoreCase("createTime")){
			coverFile.createTime = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("smallUrl")){
			coverFile.smallUrl = buf.toString().trim();
	}
		else if(localName.equalsIgnoreCase("largeUrl")){
			coverFile.largeUrl = buf.toString().trim();
		}
	}

}
