/*
 * Builds a tree of FileList, Folder and File beans from nested fileList, folder and file elements
 * in a SAX stream. startElement creates each bean and links it to whatever is on top of the two
 * stacks. endElement pops those stacks, and parseElement writes element text into the current
 * folder or file. The first fileList opened becomes _fileList, the root that callers read, while
 * lastRev comes from its own element. The parsingFile flag decides whether tags shared by both
 * beans, such as id and name, go to the top folder or to the current file.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.bean.FileList;
import com.cn21.sdk.family.netapi.bean.Folder;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileListAnalysis extends ErrorAnalysis{
	//解析出的最外层文件列表
	public FileList _fileList = null;
	//历史版本号
	public Long lastRev = null;
	//管理子文件夹和子文件
	Stack<FileList> fileListStack = new Stack<FileList>();
	//管理当前子文件夹，保证folder的子内容是在此folder节点内部
	Stack<Folder> folderStack = new Stack<Folder>();
	//是否正在解析File,在解析文件内容时用于判定
	private boolean parsingFile;
	//当前正在解析的文件对象
	private File _file = null;
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Example: <fileList><folder><fileList> pushes list A, which becomes _fileList, then adds
		// folder F to A.folderList, then pushes list B, which becomes F.fileList.
		if(localName.equalsIgnoreCase("fileList")){
			FileList list = new FileList();
			fileListStack.push(list);
			if(_fileList == null){
				_fileList = list;
			}
			// Links the new list to its enclosing folder, so a folder's children are reached
			// through folder.fileList.
			if(!folderStack.empty()){
				folderStack.peek().fileList = list;
			}
		}else if(localName.equalsIgnoreCase("folder")){
			parsingFile = false;
			Folder folder = new Folder();
			folderStack.push(folder);
			if(!fileListStack.empty()){
				fileListStack.peek().folderList.add(folder);
			}
		}else if(localName.equalsIgnoreCase("file")){
			parsingFile = true;
			_file = new File();
			if(!fileListStack.empty()){
				fileListStack.peek().fileList.add(_file);
			}
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Only lists and folders are stacked, so after a file ends _file still points to the last
		// file started.
		if(localName.equalsIgnoreCase("fileList")){
			fileListStack.pop();
		}else if(localName.equalsIgnoreCase("folder")){
			folderStack.pop();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("lastRev")){
			lastRev = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("id")){
			// id, parentId, name, createDate, lastOpTime and rev exist on both beans, so
			// parsingFile picks the target for each of them.
			if(!parsingFile){
				// Long.valueOf throws NumberFormatException when the trimmed text is not a whole
				// number, including when it is empty.
				folderStack.peek().id = Long.valueOf(buf.toString().trim());
			}else{
				_file.id = Long.valueOf(buf.toString().trim());
			}
		}else if(localName.equalsIgnoreCase("parentId")){
			if(!parsingFile){
				folderStack.peek().parentFolderId = Long.valueOf(buf.toString().trim());
			}else{
				_file.parentFolderId = Long.valueOf(buf.toString().trim());
			}
		}else if(localName.equalsIgnoreCase("name")){
			if(!parsingFile){
				folderStack.peek().name = buf.toString().trim();
			}else{
				_file.name = buf.toString().trim();
			}
		}else if(localName.equalsIgnoreCase("createDate")){
			if(!parsingFile){
				folderStack.peek().createDate = buf.toString().trim();
			}else{
				_file.createDate = buf.toString().trim();
			}
		}else if(localName.equalsIgnoreCase("lastOpTime")){
			if(!parsingFile){
				folderStack.peek().lastOpTime = buf.toString().trim();
			}else{
				_file.lastOpTime = buf.toString().trim();
			}
		}else if(localName.equalsIgnoreCase("rev")){
			if(!parsingFile){
				folderStack.peek().rev = Long.valueOf(buf.toString().trim());
			}else{
				_file.rev = Long.valueOf(buf.toString().trim());
			}
		}else if(localName.equalsIgnoreCase("smallUrl")){
			// smallUrl and largeUrl are only kept for files; inside a folder they are ignored.
			if(parsingFile){
				_file.smallUrl = buf.toString().trim();
			}
		}else if(localName.equalsIgnoreCase("largeUrl")){
			if(parsingFile){
				_file.largeUrl = buf.toString().trim();
			}
		}else if(localName.equalsIgnoreCase("size")){
			// size, md5, mediaType, favoriteLabel, orientation and fileType are written to _file
			// whatever parsingFile says.
			_file.size = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("md5")){
			_file.md5 = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("count")){
			// count goes to the list it appears in, the outermost or a nested one.
			fileListStack.peek().count = Integer.valueOf(buf.toString().trim());
		}else if (localName.equalsIgnoreCase("fileList")) {
			// do nothing
		} else if (localName.equalsIgnoreCase("mediaType")) {
			_file.mediaType = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("favoriteLabel")) {
			_file.favoriteLabel = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("orientation")) {
			_file.orientation = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("fileCount")) {
				// fileCount always goes to the top folder, whatever parsingFile says.
				folderStack.peek().fileCount = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("fileType")) {
			_file.fileType = Long.valueOf(buf.toString().trim());
		}
	}
}
