/*
 * Common reply base: status is -1 until set, alongside msg, url and cookie.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

public class ReceiveData implements Serializable {
    public int status = -1;
    public String msg;
    public String url;
    public String cookie;
}
