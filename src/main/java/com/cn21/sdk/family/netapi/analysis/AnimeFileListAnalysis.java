/*
 * SAX handler that builds an AnimeFiles tree. listFiles holds one AnimeFileList, which collects an
 * AnimeFile per file element, each with an optional Icon. startElement creates objects, links them
 * to their parent and keeps file as the current entry. parseElement routes each leaf value by tag
 * name to the object at its level.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.AnimeFile;
import com.cn21.sdk.family.netapi.bean.AnimeFileList;
import com.cn21.sdk.family.netapi.bean.AnimeFiles;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnimeFileListAnalysis extends ErrorAnalysis {

	public AnimeFiles animeFiles;
	public AnimeFileList animeFileList;
	public AnimeFile file;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("listFiles")) {
			// listFiles and fileList are created only once, so repeated elements add to the same
			// objects.
			if (animeFiles == null) {
				animeFiles = new AnimeFiles();
			}
		} else if (localName.equalsIgnoreCase("fileList")) {
			if (animeFileList == null) {
				animeFileList = new AnimeFileList();
				// Requires listFiles to precede fileList, since animeFiles is dereferenced here.
				animeFiles.animeFileList = animeFileList;
			}
		} else if (localName.equalsIgnoreCase("file")) {
			file = new AnimeFile();
			// Each file element appends a fresh entry; fields parsed afterwards go to this one
			// until the next file opens.
			animeFileList.fileList.add(file);
		} else if (localName.equalsIgnoreCase("icon")) {
			file.icon = new AnimeFile.Icon();
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("lastRev")) {
			// Long.valueOf throws NumberFormatException on empty or non-numeric text, which ends
			// the parse.
			animeFiles.lastRev = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("count")) {
			animeFileList.count = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("id")) {
			file.id = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("parentId")) {
			file.parentId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("name")) {
			file.name = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("size")) {
			file.size = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("md5")) {
			file.md5 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("createDate")) {
			file.createDate = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			file.lastOpTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mediaType")) {
			file.mediaType = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("rev")) {
			file.rev = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("animeLabel")) {
			file.animeLabel = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			// The icon URLs need an icon element opened in the current file first.
			file.icon.smallUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("largeUrl")) {
			file.icon.largeUrl = buf.toString().trim();
		}
	}
}
