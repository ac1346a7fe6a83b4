/*
 * Wraps one data object typed as Object, so any of the three nested shapes (name and lock, name
 * only, lock only) or anything else can be stored.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

public class DevInfoParm implements Serializable {

    public static class DataAll {
        public String name;
        public boolean lock ;
    }

    public static class DataName {
        public String name;
    }

    public static class DataLock {
        public boolean lock ;
    }


    public Object data;
}
