/*
 * Lazily created singleton whose public path fields start as empty strings until assigned.
 */
package com.norvidor.utils.common;

public class Settings {

	private static Settings settings;

	public static Settings getInstance() {
		if(settings==null){
			settings = new Settings();
		}
		return settings;
	}

	public String BASE_PATH = "";
	public String TEMP_PATH = "";
	public String CACHE_PATH = "";

	public String SDK_PATH = "";
	public String H5_PATH = "";
}
