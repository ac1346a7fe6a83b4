/*
 * ReceiveData reply whose data, null by default, carries serv_time as a string.
 */
package com.norvidor.utils.data;

public class SerTimeRec extends ReceiveData {
    public Data data;

    public class Data{
         public String serv_time;

    }

}
