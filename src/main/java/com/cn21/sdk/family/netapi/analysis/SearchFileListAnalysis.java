/*
 * Builds a FileList tree from a search response in which folders can hold nested fileList
 * elements. searchFileList creates the root list and makes it current. Each folder or file element
 * is appended to the current list and sets the _isForder flag, which decides which object later
 * id, name, date and rev text goes to. A nested fileList pushes the current list onto a stack and
 * becomes the new folder's list. parseElement's fileList branch pops it back, so pushes and pops
 * must pair up.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.bean.FileList;
import com.cn21.sdk.family.netapi.bean.Folder;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SearchFileListAnalysis extends ErrorAnalysis {
	/** 标记是否是文件夹 */
	private boolean _isForder = true;
	/** 用于记录解析到的最外层 fileList */
	public FileList _fileList = null;
	/** 当前记录所解析到的 fileList */
	public FileList _currentFileList = null;
	/** 嵌套 fileList 的上层列表 */
	private Stack<FileList> _parentFileLists = new Stack<FileList>();
	
	/**
	 * Must be the folder that owns a nested fileList, because a fileList opened before any folder
	 * leaves this null.
	 */
	private Folder _folder = null;
	private File _file = null;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("searchFileList")) {
			//获取文件列表 
			_fileList = new FileList();
			// Starting at the root means top-level folders and files land in _fileList.
			_currentFileList = _fileList;
		} else if (localName.equalsIgnoreCase("fileList")) {
			// 文件列表 (文件夹嵌套)
			_parentFileLists.push(_currentFileList);
			_currentFileList = new FileList();
			// Attaches the nested list to the latest folder. For example, folder A followed by
			// fileList makes A.fileList current until the matching pop.
			_folder.fileList = _currentFileList;
		} else if (localName.equalsIgnoreCase("folder")) {
			// 文件夹
			_isForder = true;
			_folder = new Folder();			
			_currentFileList.folderList.add(_folder);
		} else if (localName.equalsIgnoreCase("file")) {
			// 文件
			_isForder = false;
			_file = new File();			
			_currentFileList.fileList.add(_file);
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		if (localName.equalsIgnoreCase("count")) {
			// count goes to whichever list is current, so a nested list's count does not overwrite
			// the root's.
			_currentFileList.count = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("id")) {
			if (_isForder) { // 文件夹
				_folder.id = Long.valueOf(buf.toString().trim());
			} else {
				_file.id = Long.valueOf(buf.toString().trim());
			}		
		} else if (localName.equalsIgnoreCase("parentId")) {
			if (_isForder) { // 文件夹
				_folder.parentFolderId = Long.valueOf(buf.toString().trim());
			} else {
				_file.parentFolderId = Long.valueOf(buf.toString().trim());
			}
		} else if (localName.equalsIgnoreCase("name")) {
			if (_isForder) { // 文件夹
				_folder.name = buf.toString().trim();
			} else {
				// Only the first name text is kept for a file, so a later name element inside the
				// same file is ignored, whereas folder names are overwritten.
				if (_file.name == null) { // 文件
					_file.name = buf.toString().trim();
				}				
			}						 
		} else if (localName.equalsIgnoreCase("createDate")) {
			if (_isForder) { // 文件夹
				_folder.createDate = buf.toString().trim();
			} else {
				_file.createDate = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			if (_isForder) { // 文件夹
				_folder.lastOpTime = buf.toString().trim();
			} else {
				_file.lastOpTime = buf.toString().trim();
			}			
		} else if (localName.equalsIgnoreCase("rev")) {
			if (_isForder) { // 文件夹
				_folder.rev = Long.valueOf(buf.toString().trim());
			} else {
				_file.rev = Long.valueOf(buf.toString().trim());
			}
		} else if(localName.equalsIgnoreCase("mediaType")){
			// These fields exist only on files, so they go to _file regardless of _isForder.
			_file.mediaType = Integer.valueOf(buf.toString().trim());
		} else if(localName.equalsIgnoreCase("orientation")) {
			_file.orientation = Integer.valueOf(buf.toString().trim());
		} else if(localName.equalsIgnoreCase("favoriteLabel")) {
			_file.favoriteLabel = Integer.valueOf(buf.toString().trim());
		} else if(localName.equalsIgnoreCase("size")) {
			_file.size = Long.valueOf(buf.toString().trim());
		} else if(localName.equalsIgnoreCase("md5")) {
			_file.md5 = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("smallUrl")) {
			_file.smallUrl = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("largeUrl")) {
			_file.largeUrl = buf.toString().trim();
		} else if(localName.equalsIgnoreCase("fileList")){
			// Resets the flag to folder after a nested list and restores the list that was current
			// before the matching push. For example, root, then A.fileList, then pop returns root.
			_isForder = true;
			_currentFileList = _parentFileLists.pop();
		}
	}
}
