/*
 * Serializable base with an error code and msg, extended by TimesTampReceive.
 */
package com.norvidor.utils.data;

import java.io.Serializable;

public class BaseHttpDataRecevice implements Serializable {
	public int error;
	public String msg;
}
