package com.cn21.sdk.family.netapi.bean;

/**
 * The family animation files and the revision they were read at.
 */
public class AnimeFiles {

    public long lastRev;
    public AnimeFileList animeFileList;
}
