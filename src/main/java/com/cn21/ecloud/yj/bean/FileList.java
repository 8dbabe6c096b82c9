/*
 * One listing level of folders and files, with a link to its parent listing; both lists start
 * empty, not null.
 */
package com.cn21.ecloud.yj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileList implements Serializable {
	private static final long serialVersionUID = 1L;

	public FileList parentFileList;
	public List<Folder> folderList = new ArrayList<Folder>();
	public List<File> fileList = new ArrayList<File>();
	public int count;
	public String lastRev;
}
