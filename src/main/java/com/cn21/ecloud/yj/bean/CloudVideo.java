/*
 * Cloud recording entry whose natural order puts the latest start time first.
 */
package com.cn21.ecloud.yj.bean;

import java.io.Serializable;

public class CloudVideo implements Serializable, Comparable<CloudVideo> {

    public String fileName; 

    public String fileId; 

    public String iconUrl; 

    public String downloadUrl; 

    public String date;       
    
    public String startTime;   
    
    public String endTime;   
    
    public boolean isFromLastDay;
    
    public CloudVideo() {
        
    }

    /**
     * 按开始时间倒序比较，无法解析时返回1
     */
    @Override
    public int compareTo(CloudVideo o) {
        // Subtracts this entry's start from the other's, with both parsed as integers. With this
        // "100" and the other "200" the result is 100, so this entry sorts after the later one. If
        // either start time fails to parse, the result stays 1.
        int result = 1;
        try {
          int start=  Integer.valueOf(o.startTime);
          int end=   Integer.valueOf(startTime);
          result = start-end;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String toString() {
        return "CloudVideo{" +
                "fileName='" + fileName + '\'' +
                ", fileId='" + fileId + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", date='" + date + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isFromLastDay=" + isFromLastDay +
                '}';
    }
}
