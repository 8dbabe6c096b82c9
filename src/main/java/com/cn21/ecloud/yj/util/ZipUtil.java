/*
 * Writes a list of files and whole directory trees into one zip archive, recursing into
 * directories through 1 MiB buffers. Each entry is named by its path below the listed item it came
 * from.
 */
package com.cn21.ecloud.yj.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	public static void zipFiles(List<File> files, File outZip) throws IOException {
	     // 打包后的输出流
	        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outZip), 1 * 1024 * 1024));
	        try {
	        // 遍历列表集合中的文件，然后装入out输出流对象中
	        for (File f : files) {
	            addToZip(f, out, "");
	        }
	        } finally {
	        // Closing writes the zip's central directory and releases the file, and the finally
	        // does this even when adding an entry throws.
	        out.close();// 注意关闭流
	        }
	    }

	    private static void addToZip(File f, ZipOutputStream out, String baseDir) throws FileNotFoundException, IOException {
	        // 如果是文件夹的话使用递归
	        String entryName = baseDir + (baseDir.trim().length() == 0 ? "" : File.separator) + f.getName();
	        if (!f.isDirectory()) {
	            byte[] buf = new byte[1 * 1024 * 1024];
	            int len;
	            BufferedInputStream in = new BufferedInputStream(new FileInputStream(f), 1 * 1024 * 1024);
	            try {
	            out.putNextEntry(new ZipEntry(entryName));
	            while ((len = in.read(buf)) != -1) {
	                out.write(buf, 0, len);
	            }
	            } finally {
	            in.close();
	            }
	            out.flush();
	            out.closeEntry();
	        }else {
	        	File[] files = f.listFiles();
	            for (File childFile : files) {
	                addToZip(childFile, out, entryName);
	            }
	        }
	    }
}
