/*
 * Parses a file description response. A file element creates a new File, and parseElement maps
 * each leaf's trimmed text onto it, converting id, parentId, size and rev to Long and mediaType to
 * Integer. Each file element replaces the previous object, so only the last file in a response is
 * kept.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 文件操作解析
 *
 */
public class FileAnalysis extends ErrorAnalysis {
	
	public File file ;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("file")) {
			// Leaf handlers write to this object without a null check, so they need a file element
			// before them.
			file = new File() ;
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id")) {
			file.id =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("parentId")) {
			// The element is named parentId, but its value is stored in parentFolderId.
			file.parentFolderId =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("name")) {
			file.name =buf.toString().trim() ;
		}
		else if (localName.equalsIgnoreCase("size")) {
			file.size =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("md5")) {
			file.md5 =buf.toString().trim();
		}else if (localName.equalsIgnoreCase("createDate")) {
			file.createDate = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("lastOpTime")) {
			file.lastOpTime = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("rev")) {
			file.rev =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("mediaType")) {
			file.mediaType =Integer.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("fileDownloadUrl")) {
			file.fileDownloadUrl = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("path")) {
			file.path = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("smallUrl")) {
			// Thumbnail URLs are stored directly on the File, not on a separate icon object as in
			// the dynamic parser.
			file.smallUrl = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("largeUrl")) {
			file.largeUrl = buf.toString().trim() ;
		}
	}
}
