/*
 * ReceiveData reply whose data field is an untyped Object.
 */
package com.norvidor.utils.data;

public class DevInforec extends ReceiveData{
   public Object data;
}
