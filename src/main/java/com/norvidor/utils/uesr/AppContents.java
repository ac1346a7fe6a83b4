/*
 * Keeps one process-wide user-info object in a static field; getUserInfo returns null until init
 * or setUserInfo runs.
 */
package com.norvidor.utils.uesr;

import android.content.Context;

public class AppContents {
	private static BLUserInfoUint mUserInfo;

	public static void init(Context context) {
		AppContents.setUserInfo(new BLUserInfoUint(context));
	}

	public static BLUserInfoUint getUserInfo() {
		return mUserInfo;
	}

	public static void setUserInfo(BLUserInfoUint mUserInfo) {
		AppContents.mUserInfo = mUserInfo;
	}
}
