/*
 * Holds device and client details and turns them into either a request map or a readable
 * diagnostic string. buildData copies only the hardware, memory, storage, family-name and DNS
 * fields into a map the caller supplies. toString prints nearly every field, including model,
 * channel, user and cpuRate, and turns the network code into a label.
 */
package com.cn21.ecloud.yj.bean;

import java.util.Map;

public class ClientBean
{
    public String imei;
    public String sn;
    public String cpu;
    public String resolution;
    public int dpi;
    public String osVersion;
    public String familyName;
    public String dns;
    public int netWorkType = -1;
    public long totalMemory;
    public long freeMemory;
    public long totalSdcardMemory;
    public long freeSdcardMemory;
    public String channel;
    public String userAccount;
    public String system;
    public String cpuRate;
    public String model;// 手机型号
    public String osFamily;
    
    /**
     * A null map is ignored. Keys already in the map are overwritten, and primitive fields such as
     * dpi and the memory sizes are stored boxed.
     */
    public void buildData(Map<String, Object> map)
    {
        if (map != null)
        {
            map.put("sn", sn);
            map.put("cpu", cpu);
            map.put("resolution", resolution);
            map.put("dpi", dpi);
            map.put("totalMemory", totalMemory);
            map.put("freeMemory", freeMemory);
            map.put("totalSdcardMemory", totalSdcardMemory);
            map.put("freeSdcardMemory", freeSdcardMemory);
            map.put("familyName", familyName);
            map.put("dns",dns);
        }
    }
    
    @Override
    public String toString()
    {
        StringBuilder bf = new StringBuilder();
        bf.append("model:").append(model);
        bf.append(";  sdk:").append(osVersion);
        bf.append(";  CPU:").append(cpu);
        bf.append(";\nscrRes:").append(resolution);
        bf.append(";  DPI:").append(dpi);
        bf.append("; DNS:").append(dns);
        // The codes follow Android's ConnectivityManager network types: 0 is mobile, 1 is WIFI and
        // 9 is ethernet. The default -1, or any other value, prints as unknown network.
        String nwType="unknown network";
        if(netWorkType==1)
        {
            nwType="WIFI";
        }else if(netWorkType==0){
            nwType="mobile";
        }else if(netWorkType==9){
            nwType="ethernet";
        }
        bf.append(";  nwType:").append(nwType);
        // Integer division by 1024 truncates, so 1500 prints as 1KB and any value under 1024
        // prints as 0KB.
        bf.append(";\ntotMem:").append(totalMemory/1024).append("KB");
        bf.append(";  frMem:").append(freeMemory/1024).append("KB");
        bf.append("; totDisk:").append(totalSdcardMemory/1024).append("KB");
        bf.append(";  frDisk:").append(freeSdcardMemory/1024).append("KB");
        bf.append(";\nchannel:").append(channel);
        bf.append(";  fmName:").append(familyName);
        bf.append(";  user:").append(userAccount);
        bf.append(";  system:").append(system);
        bf.append(";  cpuRate:").append(cpuRate);
        return bf.toString();
    }
}
