/*
 * Integer codes 1 through 9 for resource kinds, from script, UI and OTA to product media and
 * production config; no constant uses 0.
 */
package com.norvidor.utils.data;

public class ResourcesType {

    public static final int  SCRIPT = 1;
    public static final int  UI = 2;
    public static final int  OTA = 3;
    public static final int  WIFI_FIRMWARE = 4;
    public static final int  CLOUD_MENU = 5;
    public static final int  PRODUCT_PIC = 6;
    public static final int  PRODUCT_DIS = 7;
    public static final int  PRODUCT_VIDEO = 8;
    public static final int  PRODUCTION_CONFIG = 9;

}
