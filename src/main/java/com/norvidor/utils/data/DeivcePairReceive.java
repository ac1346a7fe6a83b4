/*
 * ReceiveData reply that adds an integer id and a key string.
 */
package com.norvidor.utils.data;

public class DeivcePairReceive extends ReceiveData {
    public int id;
    public String  key;
}
