package com.cn21.ecloud.yj.util.common;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

/**
 * MD5 digests as lowercase hex: of a string (UTF-8) and of a file's contents.
 */
public class FileMd5Calculator {

    @SuppressWarnings("deprecation")
    public String getMD5String(String text) {
        return Hashing.md5().hashString(text, Charsets.UTF_8).toString();
    }

    @SuppressWarnings("deprecation")
    public String getFileMD5String(File file) throws IOException {
        return Files.asByteSource(file).hash(Hashing.md5()).toString();
    }
}
