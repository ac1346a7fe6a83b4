/*
 * Three nested beans mirror the reply's shape: the top level holds code and extrainfo, extrainfo
 * holds array, and each array entry holds uiid and version strings. Reading an entry takes
 * getExtrainfo().getArray(), and either step returns null when that part was never set.
 */
package com.norvidor.utils.data;

import java.util.List;

/**
 * Resource UI lookup result: a code plus extra info carrying a list of uiid and version.
 */
public class BLGetResourceUIResult {

    private int code;
    private UiExtraInfoList extrainfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UiExtraInfoList getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(UiExtraInfoList extrainfo) {
        this.extrainfo = extrainfo;
    }

    public static class UiExtraInfoList {
        private List<UiExtraInfo> array;

        public List<UiExtraInfo> getArray() {
            return array;
        }

        public void setArray(List<UiExtraInfo> array) {
            this.array = array;
        }
    }

    /**
     * version is kept as a string; nothing here parses or compares it.
     */
    public static class UiExtraInfo {
        private String uiid;
        private String version;

        public String getUiid() {
            return uiid;
        }

        public void setUiid(String uiid) {
            this.uiid = uiid;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
