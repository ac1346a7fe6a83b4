/*
 * Stores and reads two version strings, one for UI resources and one for Lua resources, in a
 * private preferences file named "resource". Each update writes synchronously with commit, and
 * each getter returns an empty string when nothing has been stored.
 */
package com.norvidor.utils.share;

import android.content.Context;
import android.content.SharedPreferences;

public class ResourceUtils {
	private SharedPreferences rePreferencesSPF;
	private static final String UI_VERSION = "ui_version";
	private static final String LUA_VERSION = "lua_version";

	public ResourceUtils(Context context) {
		rePreferencesSPF = context.getSharedPreferences("resource",
				Context.MODE_PRIVATE);
	}

	public void updateUI(String version) {
		rePreferencesSPF.edit().putString(UI_VERSION, version).commit();
	}

	public void updateLuat(String version) {
		rePreferencesSPF.edit().putString(LUA_VERSION, version).commit();
	}

	public String getUIversion() {
		return rePreferencesSPF.getString(UI_VERSION, "");
	}

	public String getLuaVersion() {
		return rePreferencesSPF.getString(LUA_VERSION, "");

	}
}
