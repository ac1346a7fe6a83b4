/*
 * Integer code plus a list, empty at first, of versions, each with a path and en and zh_cn
 * changelog text.
 */
package com.norvidor.utils.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FWGetSerVersion implements Serializable {
    public int code;
    public List<Version> list = new ArrayList<>();

    /**
     * Inner, not static, so each Version belongs to an enclosing FWGetSerVersion instance.
     */
    public class Version {
        public String version;
        public String path;
        public ChangeLog changelog;

        public class ChangeLog{
            public String en;
            public String zh_cn;
        }
    }
}
