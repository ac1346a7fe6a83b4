/*
 * Integer device-state codes 0 to 3, matching the scale noted on BLProDevInfo.devicestate.
 */
package com.norvidor.utils.data;

public class BLDevStatusConstant {

    public static final int INIT = 0x00;
    public static final int LAN = 0x01;
    public static final int ON_LINE = 0x02;
    public static final int OFF_LINE = 0x03;


}
