/*
 * Serializable base carrying an int error code and a message string.
 */
package com.norvidor.utils.account.data;

import java.io.Serializable;

public class BaseInfo implements Serializable{
    public int error ;
    public String msg ;
}
