/*
 * Holds the two file paths a download uses, a temporary path and a save path. DownLoadUtils sets
 * both before each download request and passes this object to the accessor.
 */
package com.norvidor.utils.net;

public class DownloadParameter {

    private String tempFilePath;
    private String saveFilePath;

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }


}
