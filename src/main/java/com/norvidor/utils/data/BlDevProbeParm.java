/*
 * Three public string lists with plain setters. Each starts null and is stored as given, not
 * copied, so later changes to a passed list show up here.
 */
package com.norvidor.utils.data;

import java.util.ArrayList;

/**
 * 设备探测参数：白名单、黑名单（did）和pid列表
 */
public class BlDevProbeParm {
    public ArrayList<String> whiteList;
    public ArrayList<String> blackList;
    public ArrayList<String> pids;

    public void setWhiteList(ArrayList<String> whiteList) {
        this.whiteList = whiteList;
    }

    public void setBlackList(ArrayList<String> blackList) {
        this.blackList = blackList;
    }

    public void setPids(ArrayList<String> pids) {
        this.pids = pids;
    }
}
