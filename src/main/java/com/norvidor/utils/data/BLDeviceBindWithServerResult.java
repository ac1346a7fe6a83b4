/*
 * ReceiveData reply with a raw bindmap byte array, null until assigned.
 */
package com.norvidor.utils.data;

public class BLDeviceBindWithServerResult extends ReceiveData {

    public byte[] bindmap;
}
