/*
 * Static helpers: flag-gated debug logging, HTTP queries for UI and Lua resource versions, a
 * resource URL lookup through NetworkAPI, and Wi-Fi and mobile checks. The two version queries
 * post the same fastjson-encoded body with platform "bl" and action "query", differing only in
 * type. The three network helpers return null when the response is missing or reports a non-zero
 * code or status.
 */
package com.norvidor.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.data.BLGetResourceLuaResult;
import com.norvidor.utils.data.BLGetResourceUIResult;
import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.data.ReceiveData;
import com.norvidor.utils.net.HttpAccessor;
import com.norvidor.utils.uesr.DownloadBody;
import com.norvidor.utils.uesr.PlatformInfo;

public class Constants {

    public static class APPConfigInfo{
        public static final int APP_VERSION = 0;    //本地版本号
        public static final String APP_VERSION_URL = "http://upgrade.vendor.example/soft/app2/version.html";

        public static final String BASE_FILE_PATH = "jinling";
    }

    public static final String FILE_SDK = "scripts";
    public static final String FILE_H5 = "drps";
    /**
     * False by default, so printLog writes nothing until some code sets it true.
     */
    public static boolean canPrint;

    /**
     * Logs at debug level under a fixed tag, only while canPrint is true.
     */
    public static void printLog(String string) {
        if (canPrint) {
            Log.d("broadlinkUtils", string);
        }

    }

    /**
     * 获取UI版本信息，返回列表中的第一项
     */
    public static BLGetResourceUIResult.UiExtraInfo queryDevUiVerison(Context context , String url ) {
        PlatformInfo info = new PlatformInfo();
        DownloadBody body = new DownloadBody();
        info.setPlatform("bl");
        body.setAction("query");
        body.setExtrainfo(info);
        body.setType("ui");
        HttpAccessor accessor = new HttpAccessor(context, HttpAccessor.METHOD_POST);
        BLGetResourceUIResult queryResult = accessor.execute(url,
                JSON.toJSONString(body), BLGetResourceUIResult.class);
        // A null result, a non-zero code, a null extrainfo, or a null or empty array all give
        // null; otherwise only the first array element is returned.
        if (queryResult != null && queryResult.getCode() == 0
                && queryResult.getExtrainfo() != null) {
            if (queryResult.getExtrainfo().getArray() != null && queryResult.getExtrainfo().getArray().size() > 0) {
                return queryResult.getExtrainfo().getArray().get(0);
            }
        }
        return null;
    }

    /**
     * 获取Lua脚本版本信息
     */
    public static BLGetResourceLuaResult.LuaExtraInfo queryLuaVersion(Context context , String url ) {
        PlatformInfo info = new PlatformInfo();
        DownloadBody body = new DownloadBody();
        info.setPlatform("bl");
        body.setAction("query");
        body.setExtrainfo(info);
        // Same request as the UI query but with type "lua"; here the whole extrainfo object is
        // returned instead of one element of a list.
        body.setType("lua");
        HttpAccessor accessor = new HttpAccessor(context, HttpAccessor.METHOD_POST);
        BLGetResourceLuaResult queryResult = accessor.execute(url,
                JSON.toJSONString(body), BLGetResourceLuaResult.class);
        if (queryResult != null && queryResult.getCode() == 0
                && queryResult.getExtrainfo() != null) {
            return queryResult.getExtrainfo();
        }
        return null;
    }

    /**
     * 获取资源URl
     */
    public static String getResouseUrl(NetworkAPI mNetworkAPI, int resousesType, String pid) {
        String url = null;
        // The first two arguments are fixed literals; only pid and resousesType change per call.
        String requestUrl = DnaDataParse.getResouseUrl("sample_user", "xxxxxxx", pid, resousesType );
        // A null response skips parsing and leaves url null.
        String result = mNetworkAPI.deviceGetResourcesToken(requestUrl, null);
        if (result != null) {
            ReceiveData receiveData = JSON.parseObject(result, ReceiveData.class);
            // Only status 0 yields a url; any other status returns null.
            if (receiveData.status == 0) {
                url = receiveData.url;
            }
        }
        return url;
    }

    /**
     * 获取当前连接的 WiFi名称
     */
    @SuppressWarnings("deprecation")
    public static String initWiFiSSIDView(Context context) {

        // Stays empty if the lookup throws, so failure gives an empty string instead of null.
        String CurSsidStr = "";
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo info = wifi.getConnectionInfo();
            String CurInfoStr = info.toString() + "";
            CurSsidStr = info.getSSID().toString() + "";
            // The SSID is kept as reported when that exact text appears in the info string;
            // otherwise surrounding double quotes are stripped, so a quoted "Cafe" becomes Cafe.
            if (CurInfoStr.contains(CurSsidStr)) {
                // 名称原样保留
            } else if (CurSsidStr.startsWith("\"") && CurSsidStr.endsWith("\"")) {
                CurSsidStr = CurSsidStr.substring(1, CurSsidStr.length() - 1);
            }
        } catch (Exception e) {
            Log.i("broadlinkUtils", e.toString());
        }
        return CurSsidStr;

    }

    public static String getGateWay(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // formatIpAddress reads the int in little-endian byte order, so 0x0101A8C0 becomes
        // 192.168.1.1.
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    /**
     * 检测wifi是否连接
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Gives false instead of throwing when no Wi-Fi network info exists.
        return mWifi != null && mWifi.isConnected();
    }

    public static boolean isMobileConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo m3G = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Same check for the mobile network type.
        return m3G != null && m3G.isConnected();
    }
}
