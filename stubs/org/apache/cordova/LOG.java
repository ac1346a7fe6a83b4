/*
 * Stand-in for the Cordova framework's org.apache.cordova.LOG (not served): writes to
 * android.util.Log.
 */
package org.apache.cordova;

import android.util.Log;

public class LOG {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
