/*
 * Serializable holder with a single public string field and no checks.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

/**
 * 设备透传参数，透传内容放在data中
 */
public class BLPassthroughInfo implements Serializable {
    public String data;
}
