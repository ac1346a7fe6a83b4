/*
 * Builds on BaseHttpDataRecevice rather than ReceiveData, adding a timestamp string.
 */
package com.norvidor.utils.data;

public class TimesTampReceive extends BaseHttpDataRecevice {
    public String timestamp;
}
