/*
 * Version helpers: one drops the first character, the other parses an integer and keeps its last
 * four digits.
 */
package com.norvidor.utils.common;

public class Utils {

    /**
     * 去掉版本号的首字符
     */
    public static String formatVersion(String version) {
        if (version == null)
            return null;
        // "v1234" becomes "1234"; an empty string throws.
        return version.substring(1, version.length());
    }

    /**
     * 获取版本号，后四位
     */
    public static int ParseIntVersion(String version) {
        if (version == null)
            return 0;

        int i = Integer.parseInt(version);
        // "20151234" yields 1234; non-numeric text throws NumberFormatException.
        return i % 10000;

    }
}
