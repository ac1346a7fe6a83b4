/*
 * Builds the JSON request strings for SDK calls and parses replies into ReceiveData. Each builder
 * makes a fresh Gson JsonObject, adds fixed keys in order and returns compact text. The shorter
 * getApList and dnaControl overloads fill default values and delegate to the full form. The only
 * shared state is the Gson instance, which only receive uses.
 */
package com.norvidor.utils.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DnaDataParse {
    /**
     * Gson instances are thread-safe, so concurrent receive calls can share this one.
     */
    static Gson mGson = new Gson();

    //{"filepath": "/data/user/0/com.example.sdktestapplication/files/dnasdk","localctrl": false}

    public static String SDKInit(String filePath, boolean canRemote) {
        // The canRemote argument is written under the key localctrl, and the finished JSON goes to
        // the Android debug log under tag jsj before it is returned.
        JsonObject in = new JsonObject();
        in.addProperty("filepath", filePath);
        in.addProperty("localctrl", canRemote);
        Log.d("jsj", in.toString());
        return in.toString();
    }

    //{"license":"<license>","account_id":"demo_account","account_session":""}


    public static String SDKAuth(String license) {
        // Only the license varies: account_id is always demo_account and account_session is a
        // fixed value.
        JsonObject in = new JsonObject();
        in.addProperty("license", license);
        in.addProperty("account_id", "demo_account");
        in.addProperty("account_session", "");
        return in.toString();
    }

    //{"ssid":"BroadLink","password":"12345678","gatewayaddr":""}

    public static String EasyConfig(String ssid,String password,String gatway) {
        JsonObject in = new JsonObject();
        in.addProperty("ssid", ssid);
        in.addProperty("password", password);
        in.addProperty("gatewayaddr", gatway);
        return in.toString();
    }

    //{"scantime":24000}
    public static String proDevice(int scanTime) {
        JsonObject in = new JsonObject();
        in.addProperty("scantime", scanTime);
        return in.toString();
    }


    //{"ltimeout":1500,"sendcount":2}
    public static String pairDevice(int ltimeout, int sendCount) {
        JsonObject in = new JsonObject();
        in.addProperty("ltimeout", ltimeout);
        in.addProperty("sendcount", sendCount);
        return in.toString();

    }

    //{"account_id":"demo_account","account_session":"xxxxxxx","product_pid":"0025738d4ad9ec317a76d5a15676f5db"}
    public static String getScripUrl(String pid) {
        // Only pid varies here, while getResouseUrl takes the account id and session as arguments.
        JsonObject in = new JsonObject();
        in.addProperty("account_id", "demo_account");
        in.addProperty("account_session", "xxxxxxx");
        in.addProperty("product_pid", pid);
        return in.toString();

    }

    //{
    // "account_id": "xxxxxxx",
    // "account_session": "xxxxxxx",
    // "product_pid":"xxxxxxx",
    // "resources_type": 1
    // }
    public static String getResouseUrl(String account_id, String account_session, String pid, int resourseType) {
        JsonObject in = new JsonObject();
        in.addProperty("account_id", account_id);
        in.addProperty("account_session", account_session);
        in.addProperty("product_pid", pid);
        in.addProperty("resources_type", resourseType);
        return in.toString();

    }

    public static String getApList() {

        // With these defaults the result is {"timeout":6000,"sendcount":1}.
        return getApList(6000, 1);
    }

    //{"timeout":6000,"sendcount":2}
    public static String getApList(int timeOut, int sendCount) {

        JsonObject in = new JsonObject();
        in.addProperty("timeout", timeOut);
        in.addProperty("sendcount", sendCount);
        return in.toString();

    }




    public static String dnaControl(String command, String cookie, String accountId){
        // Fills ltimeout 1500, rtimeout 3500 and netmode 0, so dnaControl("c","k","a") equals
        // dnaControl("c","k","a",1500,3500,0).
        return  dnaControl(command, cookie, accountId, 1500, 3500, 0);
    }


    public static String dnaControl(String command, String cookie, String accountId, int netmode){
        return  dnaControl(command, cookie, accountId, 1500, 3500, netmode);
    }

    //{"command":"xxxxxxx","cookie":"xxxxxxx","account_id":"xxxxxxx","ltimeout":1500,"rtimeout":3500,"netmode":0}
    public static String dnaControl(String command, String cookie, String accountId, int ltimeout, int rtimeout, int netmode) {
        JsonObject in = new JsonObject();
        in.addProperty("command", command);
        in.addProperty("cookie", cookie);
        in.addProperty("account_id", accountId);
        in.addProperty("ltimeout", ltimeout);
        in.addProperty("rtimeout", rtimeout);
        in.addProperty("netmode", netmode);
        return in.toString();
    }

    //{"did":"xxxxxxx","mac":"xxxxxxx"}
    public static String deviceOnline(BLProDevInfo device) {
        // A null device yields null instead of JSON, so callers must check before sending.
        if (device == null) {
            return null;
        }
        JsonObject in = new JsonObject();
        in.addProperty("did", device.did);
        in.addProperty("mac", device.mac);
        return in.toString();
    }


    public static ReceiveData receive(String str) {
        // Null input returns null. Otherwise Gson builds a plain ReceiveData through its no-arg
        // constructor, so missing keys keep their defaults: {"msg":"ok"} gives status -1 and url
        // null. Subclass fields such as apList are dropped, and malformed text throws
        // JsonSyntaxException.
        return str != null ? mGson.fromJson(str, ReceiveData.class) : null;
    }

}
