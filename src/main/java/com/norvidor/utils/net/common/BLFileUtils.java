/*
 * Two static file helpers. copyFile creates the target's parent directories, copies in 4 KB chunks
 * and closes both streams, returning false on any IOException, which can leave a partly written
 * target. deleteFile removes a file only if it exists and ignores whether the delete worked.
 */
package com.norvidor.utils.net.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BLFileUtils {

    /**
     * 复制文件，目标目录不存在时创建
     * @return 复制成功为 true
     */
    public static boolean copyFile(File from, File to) {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
