/*
 * ReceiveData reply whose data.online defaults to false through a DevStatusResult created up
 * front.
 */
package com.norvidor.utils.data;

public class QueryOnLineParm extends ReceiveData {
    public DevStatusResult data = new DevStatusResult();

    public class DevStatusResult {
        public boolean online =false;
    }
}
