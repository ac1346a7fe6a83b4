/*
 * Makes one blocking HTTP call per execute and parses the reply with fastjson. request sets a 10 s
 * connect and 30 s read timeout, adds headers, writes a body only for POST and reads the whole
 * reply into memory. execute turns any exception into a null result after logging it through
 * onException, whether it comes from transport, a non-200 status or bad JSON.
 */
package com.norvidor.utils.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * @Description: HTTP请求，method 1 POST，2 GET；参数以JSON发送，返回的JSON解析成returnType
 */
public class HttpAccessor {

    /**
     * Any mMethod other than METHOD_POST, METHOD_GET included, leaves the connection on its
     * default GET with no body.
     */
    public static final int METHOD_POST = 1;
    public static final int METHOD_GET = 2;

    protected Context mContext;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected int mMethod;

    public HttpAccessor(Context context, int method) {
        mContext = context;
        mMethod = method;
    }

    public <T> T execute(String url, Object param, Class<T> returnType) {
        return execute(url, null, param, returnType);
    }

    /**
     * @return 解析后的结果，请求或解析失败时为 null
     */
    public <T> T execute(String url, Object head, Object param, Class<T> returnType) {
        try {
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return JSON.parseObject(new String(request(url, head, param), "UTF-8"), returnType);
        } catch (Exception e) {
            onException(e);
            return null;
        }
    }

    /**
     * 发送请求，返回响应内容；响应码不是200时抛出异常
     */
    protected byte[] request(String url, Object head, Object param) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("Content-Type", "application/json");
        if (head != null) {
            // fastjson turns head into a JSON object, and each entry becomes a header with its
            // value as text. A head that serializes to anything but an object makes this cast
            // throw.
            for (Map.Entry<String, Object> entry : ((JSONObject) JSON.toJSON(head)).entrySet()) {
                conn.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (mMethod == METHOD_POST) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // A String is sent unchanged and anything else is serialized. For example, the text
            // {"a":1} is sent as is, while a Map holding a=1 becomes that same text through
            // toJSONString.
            String body = param instanceof String ? (String) param : JSON.toJSONString(param);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        try {
            // Only 200 passes; codes such as 201 or 204 throw as well.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    protected void onException(Exception e) {
        Log.e("broadlinkUtils", "http error: " + e);
    }
}
