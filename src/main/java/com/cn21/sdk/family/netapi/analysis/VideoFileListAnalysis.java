/*
 * Parses a video file query result into a VideoFileList. startDocument creates the holder, a
 * fileList start tag creates its list, and each file start tag appends a new VideoFile that stays
 * current until its file tag closes. Closing leaf tags copy trimmed text into the current file, or
 * into the holder for count. Leaves that close outside a file element are ignored, except count.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.VideoFile;
import com.cn21.sdk.family.netapi.bean.VideoFileList;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 视频查找的文件
 * 
 *
 */
public class VideoFileListAnalysis extends ErrorAnalysis {
	public VideoFileList mVideoFileList;
	/**
	 * This is non-null only between a file element's start and end tags.
	 */
	private VideoFile mCurrentVideoFile;

	/** {@inheritDoc} */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		mVideoFileList = new VideoFileList();
	}
	
	/** {@inheritDoc} */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if (localName.equalsIgnoreCase("fileList")) {
			// A second fileList element replaces the list and drops the files gathered before it.
			mVideoFileList.videoFiles = new ArrayList<VideoFile>();
		} else if (localName.equalsIgnoreCase("file")) {
			mCurrentVideoFile = new VideoFile();
			// If videoFiles is null, the file is still filled but is not kept in any list.
			if(mVideoFileList.videoFiles != null){
				mVideoFileList.videoFiles.add(mCurrentVideoFile);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		// count is not tied to mCurrentVideoFile, so a count element anywhere in the document,
		// even inside a file, overwrites the holder's value.
		if ("count".equalsIgnoreCase(localName)) {
			if (mVideoFileList != null) {
				mVideoFileList.count = Long.valueOf(buf.toString().trim());
			}
		} else if ("id".equalsIgnoreCase(localName)) {
			if (mCurrentVideoFile != null) {
				// The numeric fields id, size and animeLabel use Long.valueOf, which throws
				// NumberFormatException on empty or non-numeric text.
				mCurrentVideoFile.id = Long.valueOf(buf.toString().trim());
			}
		} else if ("name".equalsIgnoreCase(localName)) {
			if (mCurrentVideoFile != null) {
				mCurrentVideoFile.name = String.valueOf(buf.toString().trim());
			}
		} else if ("size".equalsIgnoreCase(localName)) {
			if (mCurrentVideoFile != null) {
				mCurrentVideoFile.size = Long.valueOf(buf.toString().trim());
			}
		} else if ("md5".equalsIgnoreCase(localName)) {
			if (mCurrentVideoFile != null) {
				mCurrentVideoFile.md5 = String.valueOf(buf.toString().trim());
			}
		} else if ("createDate".equalsIgnoreCase(localName)) {
			if (mCurrentVideoFile != null) {
				mCurrentVideoFile.createDate = String.valueOf(buf.toString().trim());
			}
		} else if ("lastOpTime".equalsIgnoreCase(localName)) {
			if (mCurrentVideoFile != null) {
				mCurrentVideoFile.lastOpTime = String.valueOf(buf.toString().trim());
			}
		} else if ("animeLabel".equalsIgnoreCase(localName)) {
			if (mCurrentVideoFile != null) {
				mCurrentVideoFile.animeLabel = Long.valueOf(buf.toString().trim());
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// Clearing the current file here makes leaves that close after a file ends, such as a
		// stray name, skip their null checks and be ignored.
		if (localName.equalsIgnoreCase("file")) {
			mCurrentVideoFile = null;
		}
	}
}
