/*
 * Holds an integer code and a nested LuaExtraInfo whose only field is a version string, with all
 * access through getters and setters.
 */
package com.norvidor.utils.data;

public class BLGetResourceLuaResult {

    private int code;
    /**
     * Stays null until setExtrainfo is called, so getExtrainfo().getVersion() needs a null check
     * first.
     */
    private LuaExtraInfo extrainfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LuaExtraInfo getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(LuaExtraInfo extrainfo) {
        this.extrainfo = extrainfo;
    }

    /**
     * Static nested, so it can be created without an enclosing BLGetResourceLuaResult.
     */
    public static class LuaExtraInfo {
        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
