/*
 * ReceiveData reply whose data holds a PassThroughData with one resp string.
 */
package com.norvidor.utils.data;

public class DevicePtRec extends ReceiveData {
    public PassThroughData data;
}
