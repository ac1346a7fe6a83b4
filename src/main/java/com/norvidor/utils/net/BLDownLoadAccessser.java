/*
 * Fetches through the inherited request with no headers and body as the request body. It returns
 * whether the file ended up at the save path. Any exception while fetching or writing is logged,
 * the temp file is deleted and false is returned.
 */
package com.norvidor.utils.net;

import android.content.Context;

import com.norvidor.utils.net.common.BLFileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * @Description: 下载文件：先写到临时路径，完成后移到保存路径
 */
public class BLDownLoadAccessser extends HttpAccessor {

    public BLDownLoadAccessser(Context context, int method) {
        super(context, method);
    }

    /**
     * @return 下载完成并保存时为 true
     */
    public Boolean execute(String url, String body, DownloadParameter parameter) {
        File temp = new File(parameter.getTempFilePath());
        File save = new File(parameter.getSaveFilePath());
        try {
            byte[] data = request(url, null, body);
            temp.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(temp);
            out.write(data);
            out.close();
            save.getParentFile().mkdirs();
            BLFileUtils.deleteFile(save);
            // Any existing save file is removed only after the temp file is fully written. A
            // failed rename returns false and leaves the temp file behind.
            return temp.renameTo(save);
        } catch (Exception e) {
            onException(e);
            BLFileUtils.deleteFile(temp);
            return false;
        }
    }
}
