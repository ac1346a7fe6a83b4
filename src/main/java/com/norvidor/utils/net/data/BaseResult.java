/*
 * Plain bean with no checks: status starts at 0 and info at null until set.
 */
package com.norvidor.utils.net.data;

/**
 * HTTP接口返回的公共部分：状态码和提示信息
 */
public class BaseResult {
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
