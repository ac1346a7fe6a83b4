/*
 * Callbacks run before an async job starts and with its string result.
 */
package com.norvidor.utils.inter;

/**
 * @Description: 回调接口
 */
public interface CallBackAsy {

    public void onPreExecute();

    public void onPostExecute(String result);
}
