package com.norvidor.utils.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One device found by a probe scan.
 */
public  class BLProDevInfo implements Serializable {
    public String did; // 设备did
    public String name; // 设备名称
    public String mac; // 设备mac地址
    public String ssid; // 设备ssid
    public int password; // 设备pindex
    public short type; // 设备类型
    public long scanTime; // 扫描到设备的时间

    public String pid;
    /**
     * Holds one of the BLDevStatusConstant codes; the int default 0 is INIT.
     */
    public int devicestate ;// 设备初始状态 初始(0) lan(1) 联网(2) 离线(3);
    public int id = 0;
    public String lanaddr; // 当前设备lan地址
    public boolean newconfig;// 是否需要重新配置设备

    /**
     * key starts as an empty string rather than null.
     */
    public String key = "";
    public boolean lock;
    public int subdevice;

    public JSONObject extend; // 保存特定设备的某些信息

}
