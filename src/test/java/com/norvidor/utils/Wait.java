package com.norvidor.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Waits for work on other threads: the probe timer, the thread pool and the main looper.
 */
public class Wait {

	public static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("condition not met in 20 s");
	}
}
