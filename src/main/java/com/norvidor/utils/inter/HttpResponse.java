package com.norvidor.utils.inter;

/**
 * @Description: HTTP响应接口
 */
public interface HttpResponse {

    /**
     * 网络请求成功
     */
    public void onSuccess(String str);

    /**
     * 网络请求失败
     */
    public void onFail(String str);

}
