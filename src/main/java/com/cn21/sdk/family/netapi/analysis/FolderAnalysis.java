/*
 * Fills a single Folder bean from a folder response, copying each recognised child element's
 * trimmed text into the matching field and parsing ids and revision with Long.valueOf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.Folder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 文件夹结果解析
 * @see com.cn21.sdk.family.netapi.analysis.ErrorAnalysis
 */
public class FolderAnalysis extends ErrorAnalysis{

	/**
	 * Created up front, so it is non-null even when the response has none of these elements; a
	 * repeated element overwrites the earlier value.
	 */
	public Folder _folder = new Folder();
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		if(localName.equalsIgnoreCase("id")){
			_folder.id = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("parentId")){
			_folder.parentFolderId =  Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("name")){
			_folder.name = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("createDate")){
			_folder.createDate = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("lastOpTime")){
			_folder.lastOpTime = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("Rev")){
			_folder.rev = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("path")){
			_folder.path = buf.toString().trim();
		}
	}
}
