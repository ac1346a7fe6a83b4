/*
 * Callback told before a download task runs and with its boolean result.
 */
package com.norvidor.utils.net.download;

public interface DownAsyncTask {
    void onPreExecute();

    void onPostExecute(boolean result);


}
