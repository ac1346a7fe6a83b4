/*
 * ReceiveData reply extended with a version string.
 */
package com.norvidor.utils.data;

public class SdkInitReceive extends ReceiveData {

    public String version;
}
