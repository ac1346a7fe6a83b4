/*
 * String constants for command names; each value is the lowercase snake-case form of its
 * constant's name, for example DEV_CTRL holds "dev_ctrl" and SUBDEV_LIST holds "subdev_list".
 */
package com.norvidor.utils.common;

public class Command {

    public static final String DEV_INFO = "dev_info";
    public static final String SOFT_RESET = "soft_reset";
    public static final String SERV_TIME = "serv_time";
    public static final String FW_VERSION = "fw_version";
    public static final String FW_UPGRADE = "fw_upgrade";
    public static final String DEV_ONLINE = "dev_online";
    public static final String DEV_PASSTHROUGH = "dev_passthrough";
    public static final String DEV_CTRL = "dev_ctrl";
    public static final String DEV_IFTTT = "dev_ifttt";
    public static final String DEV_TIMER = "dev_timer";
    public static final String SUBDEV_LIST = "subdev_list";

}
