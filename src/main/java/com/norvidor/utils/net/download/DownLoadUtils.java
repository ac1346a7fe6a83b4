/*
 * Checks whether a device's Lua script or UI package is current and downloads a newer one when it
 * is not. Each check asks NetworkAPI for a resource URL through getResouseUrl, queries the remote
 * version through Constants, and compares it with the version ResourceUtils has stored. On a
 * mismatch, start and downResourse fetch and install the resource. The blocking queryResource runs
 * inside DownLoadUITask when startDownLoad is called. The callback variant can ask the user
 * through a dialog before it downloads a UI package. When a check or a download fails, the result
 * falls back to whether any local version is recorded.
 */
package com.norvidor.utils.net.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.BroadlinkUtils;
import com.norvidor.utils.common.Constants;
import com.norvidor.utils.data.BLGetResourceLuaResult;
import com.norvidor.utils.data.BLGetResourceUIResult;
import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.data.ReceiveData;
import com.norvidor.utils.data.ResourcesType;
import com.norvidor.utils.inter.ChooseInterface;
import com.norvidor.utils.inter.ConfirmDialogInterface;
import com.norvidor.utils.net.BLDownLoadAccessser;
import com.norvidor.utils.net.DownloadParameter;
import com.norvidor.utils.net.common.BLFileUtils;
import com.norvidor.utils.share.ResourceUtils;
import com.norvidor.utils.uesr.DownloadBody;
import com.norvidor.utils.uesr.PlatformInfo;
import com.hu.p7zip.ZipUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class DownLoadUtils {
    /**
     * Stores the installed Lua and UI version strings, and an empty string is treated as nothing
     * installed.
     */
    private ResourceUtils resourceUtils;
    /**
     * Used only to request resource tokens in getResouseUrl.
     */
    private NetworkAPI mNetworkAPI;
    private Context context;
    /**
     * The base paths are copied from broadlinkUtils.settings once, so later changes to those
     * settings are not seen by this instance.
     */
    private String baseCachePath;
    private String baseH5Path;
    private String baseSdkPath;
    private String baseTempPath;
    private BroadlinkUtils broadlinkUtils;

    /**
     * Executor that startDownLoad uses on HONEYCOMB and later.
     */
    private ExecutorService FULL_TASK_EXECUTOR;

    /**
     * broadlinkUtils and its settings must be non-null, because the paths are read from them right
     * away.
     */
    public DownLoadUtils(BroadlinkUtils broadlinkUtils, Context context, NetworkAPI mNetworkAPI, ExecutorService FULL_TASK_EXECUTOR) {
        super();
        this.context = context;
        this.baseCachePath = broadlinkUtils.settings.CACHE_PATH;
        this.baseTempPath = broadlinkUtils.settings.TEMP_PATH;
        this.baseSdkPath = broadlinkUtils.settings.SDK_PATH;
        this.baseH5Path = broadlinkUtils.settings.H5_PATH;
        this.mNetworkAPI = mNetworkAPI;
        this.broadlinkUtils = broadlinkUtils;
        this.FULL_TASK_EXECUTOR = FULL_TASK_EXECUTOR;
        //打印Debug信息
        Constants.canPrint = true;

        resourceUtils = new ResourceUtils(context);
    }


    /**
     * 异步下载资源
     *
     * @param callbacktask 回调函数
     * @param pid          产品id
     * @param resousetype  资源类型  1 script；2 ui
     */
    public void startDownLoad(final DownAsyncTask callbacktask, final String pid, final int resousetype) {

        // A new task is made for each call because an AsyncTask instance can be executed only
        // once.
        DownLoadUITask task = new DownLoadUITask(callbacktask);
        // executeOnExecutor exists only from HONEYCOMB, so older releases fall back to execute.
        // Both paths pass pid first and then the type, which is the order doInBackground casts
        // them in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(FULL_TASK_EXECUTOR, pid, resousetype);
        } else {
            task.execute(pid, resousetype);
        }
    }

    /**
     * @param resousesType 1 script ; 2 ui
     * @param pid          设备型号ID
     * @param uiid         设备界面ID(下载UI时传入)
     * @param url          下载地址
     * @param version      设备界面版本
     * @return 是否有可用资源
     */
    private boolean start(final int resousesType, final String pid, final String uiid, String url, String version) {
        // Fresh request and path objects are made for each download, so downloads running at the
        // same time share no body or path state.
        DownloadBody body = new DownloadBody();
        PlatformInfo platform = new PlatformInfo();
        DownloadParameter downloadParameter = new DownloadParameter();

        BLDownLoadAccessser downLoadAccessser = new BLDownLoadAccessser(
                this.context, BLDownLoadAccessser.METHOD_POST);
        return downResourse(version, url, uiid, resousesType, pid, downLoadAccessser, downloadParameter, body, platform);
    }

    /**
     * 查询资源
     *
     * @param resousesType 1 script ; 2 ui
     * @param pid          设备型号ID
     * @return 是否有可用资源
     */
    public boolean queryResource(int resousesType, String pid) {

        // Stays false for a type that matches no case.
        boolean isOk = false;

        String url = null;

        String uiid = null;

        String version = null;

        switch (resousesType) {
            case ResourcesType.SCRIPT:

                // A null URL means pid was null, no token response came back, or the server
                // returned a non-zero status.
                url = getResouseUrl(resousesType, pid);

                if (url == null) {
                    // When no URL is available, the result is true only if some script version was
                    // installed before.
                    isOk = !resourceUtils.getLuaVersion().equals("");
                } else {

                    BLGetResourceLuaResult.LuaExtraInfo luaExtraInfo = Constants
                            .queryLuaVersion(context, url);
                    if (luaExtraInfo != null) {

                        // Equal versions mean the installed script is current, so nothing is
                        // downloaded. For example, remote "3" against local "3" gives true at
                        // once, while local "" always leads to a download.
                        if (luaExtraInfo.getVersion().equals(resourceUtils.getLuaVersion())) {
                            isOk = true;
                        } else {
                            // Downloads on the calling thread and blocks until it ends. Scripts
                            // have no uiid, so null is passed.
                            isOk = start(resousesType, pid, null, url,
                                    luaExtraInfo.getVersion());
                        }
                    } else {
                        // If the remote version query fails, the result falls back to whether a
                        // script was installed before.
                        isOk = !resourceUtils.getLuaVersion().equals("");
                    }

                }
                break;
            case ResourcesType.UI:
                url = getResouseUrl(resousesType, pid);
                Log.e("broadlinkUtils", "ui Url ==== " + url);
                if (url == null) {
                    isOk = !resourceUtils.getUIversion().equals("");
                } else {
                    BLGetResourceUIResult.UiExtraInfo extraInfo = Constants
                            .queryDevUiVerison(context,
                                    url);
                    if (extraInfo != null) {


                        // uiid and version stay null when the server omits them, and are passed on
                        // to start in that state.
                        if (extraInfo.getUiid() != null) {
                            uiid = extraInfo.getUiid();
                        }
                        if (extraInfo.getVersion() != null) {
                            version = extraInfo.getVersion();
                        }

                        // The local string is the receiver, so a null remote version counts as a
                        // mismatch and leads to a download rather than a NullPointerException.
                        if (resourceUtils.getUIversion().equals(extraInfo.getVersion())) {
                            isOk = true;
                        } else {
                            isOk = start(resousesType, pid, uiid, url, version);
                        }
                    } else {
                        // If the remote version query fails, the result falls back to whether a UI
                        // was installed before.
                        isOk = !resourceUtils.getUIversion().equals("");
                    }

                }
                break;
        }


        return isOk;
    }

    /**
     * 查询资源，结果通过回调返回
     *
     * @param resousesType  类型 ：Script and  UI
     * @param pid           设备ID
     * @param chooseInterface  回调函数
     * @param theme          主题风格ID
     * @param dialogInterface   对话框回调
     */
    public void queryResource(int resousesType, final String pid, final ChooseInterface chooseInterface, final int theme, final ConfirmDialogInterface dialogInterface) {


        String url = null;

        switch (resousesType) {
            case ResourcesType.SCRIPT:

                url = getResouseUrl(resousesType, pid);

                // Unlike the blocking variant, a missing URL reports false even when a script is
                // already installed.
                if (url == null) {
                    chooseInterface.ok(false);
                } else {

                    BLGetResourceLuaResult.LuaExtraInfo luaExtraInfo = Constants
                            .queryLuaVersion(context, url);
                    if (luaExtraInfo != null) {

                        if (luaExtraInfo.getVersion().equals(resourceUtils.getLuaVersion())) {
                            chooseInterface.ok(true);
                        } else {
                            // The script download runs on the calling thread, so this call blocks
                            // whoever called queryResource.
                            chooseInterface.ok(start(resousesType, pid, null, url,
                                    luaExtraInfo.getVersion()));
                        }
                    } else {
                        if (!resourceUtils.getLuaVersion().equals("")) {
                            chooseInterface.ok(true);
                        } else {
                            chooseInterface.ok(false);
                        }
                    }

                }
                break;
            case ResourcesType.UI:
                url = getResouseUrl(resousesType, pid);
                Log.e("broadlinkUtils", "ui Url ==== " + url);
                if (url == null) {
                    chooseInterface.ok(false);
                } else {

                    // Kept in final locals and an array so the dialog and the download thread can
                    // read them later. Index 0 holds the uiid and index 1 holds the version.
                    final String downloadUrl = url;
                    final String[] uiInfo = new String[2];
                    final BLGetResourceUIResult.UiExtraInfo extraInfo = Constants
                            .queryDevUiVerison(context,
                                    url);
                    if (extraInfo != null) {


                        if (extraInfo.getUiid() != null) {
                            uiInfo[0] = extraInfo.getUiid();
                        }
                        if (extraInfo.getVersion() != null) {
                            uiInfo[1] = extraInfo.getVersion();
                        }

                        // When the versions match, the result is reported at once and no dialog is
                        // shown.
                        if (resourceUtils.getUIversion().equals(extraInfo.getVersion())) {
                            chooseInterface.ok(true);
                        } else {


                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Runs on the UI thread through runOnUiThread, which needs
                                    // context to be an Activity. Only the two buttons report a
                                    // result to chooseInterface, so this method returns before any
                                    // answer arrives in this branch.
                                    AlertDialog.Builder d = new AlertDialog.Builder(context, theme);
                                    d.setTitle("提示");
                                    d.setMessage("发现新UI资源包，是否下载");
                                    d.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel reports whether an older UI package is still
                                            // installed.
                                            chooseInterface.ok(!resourceUtils.getUIversion().equals(""));
                                        }
                                    });
                                    d.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // dialogClick fires before the download thread starts.
                                            dialogInterface.dialogClick();
                                            // A separate thread is used because start does network
                                            // and unzip work that would stall the UI thread inside
                                            // this click handler. chooseInterface.ok is therefore
                                            // called from that background thread.
                                            new Thread(new Runnable() {

                                                @Override
                                                public void run() {

                                                    chooseInterface.ok(start(resousesType, pid, uiInfo[0], downloadUrl, uiInfo[1]));

                                                }
                                            }).start();
                                        }
                                    });
                                    d.create();

                                    d.show();
                                    // The hook is told after the dialog has been shown.
                                    dialogInterface.showDialog();
                                }
                            });

                        }
                    } else {
                        // If the remote version query fails, the result falls back to whether a UI
                        // was installed before.
                        if (!resourceUtils.getUIversion().equals("")) {
                            chooseInterface.ok(true);
                        } else {
                            chooseInterface.ok(false);
                        }

                    }

                }
                break;
            // For an unknown type, chooseInterface is never called.
            default:

                break;
        }


    }


    /**
     * 下载资源
     *
     * @param version           设备UI or Script 版本
     * @param url               下载地址
     * @param uiid              设备界面ID
     * @param resousesType      1 script ; 2 ui
     * @param pid               设备型号ID
     * @param downLoadAccessser
     * @param downloadParameter
     * @param body
     * @param platform
     * @return 是否有可用资源
     */
    private boolean downResourse(String version,
                                 String url,
                                 String uiid,
                                 int resousesType,
                                 String pid,
                                 BLDownLoadAccessser downLoadAccessser,
                                 DownloadParameter downloadParameter,
                                 DownloadBody body,
                                 PlatformInfo platform) {

        // Stays false for a type that matches no case.
        boolean isOk = false;
        switch (resousesType) {
            case ResourcesType.SCRIPT:
                Log.e("broadlinkUtils", "script Url ==== " + url);
                // For pid "A1", the script is saved to CACHE_PATH/A1.script, with
                // TEMP_PATH/A1.script as its temp path.
                String cachePath = baseCachePath + File.separator + pid + ".script";
                downloadParameter.setSaveFilePath(cachePath);
                downloadParameter.setTempFilePath(baseTempPath + File.separator + pid + ".script");

                platform.setPlatform("bl");
                body.setAction("download");
                body.setType("lua");
                body.setExtrainfo(platform);
                Log.e("broadlinkUtils", "get script send ==== " + JSON.toJSONString(body));
                // A null result is treated the same as a failed download.
                Boolean scriptDownResult = downLoadAccessser.execute(url, JSON.toJSONString(body), downloadParameter);
                if (scriptDownResult != null && scriptDownResult) {
                    // The file is copied into the SDK path, and only after the copy succeeds is
                    // the stored Lua version updated. A failed copy keeps the old version and
                    // returns false, even if an older script is installed.
                    String sdkpath = baseSdkPath + File.separator + pid + ".script";
                    boolean copied = BLFileUtils.copyFile(new File(cachePath), new File(sdkpath));
                    if (copied) {
                        isOk = true;
                        resourceUtils.updateLuat(version);
                    } else {
                        isOk = false;
                    }
                } else {
                    // A failed download falls back to whether a script was installed before.
                    isOk = !resourceUtils.getLuaVersion().equals("");

                }
                break;
            case ResourcesType.UI:

                // Here the save path sits under TEMP_PATH and the temp path under CACHE_PATH, the
                // reverse of the script case. For pid "A1", the save path is TEMP_PATH/A1.zip.
                String cacheZipPath = baseCachePath + File.separator + pid + ".zip";
                String tempSavePath = baseTempPath + File.separator + pid + ".zip";
                downloadParameter.setSaveFilePath(tempSavePath);
                downloadParameter.setTempFilePath(cacheZipPath);
                platform.setPlatform("bl");
                // uiid may be null when the server gave none.
                platform.setUiid(uiid);
                body.setAction("download");
                body.setType("ui");
                body.setExtrainfo(platform);
                Log.e("broadlinkUtils", "get ui send ==== " + JSON.toJSONString(body));
                Boolean uiDownResult = downLoadAccessser.execute(url, JSON.toJSONString(body), downloadParameter);
                if (uiDownResult != null && uiDownResult) {
                    String uiZipPath = baseH5Path + File.separator + pid;
                    // Unpacks the saved zip into H5_PATH/pid, then deletes it using the same path
                    // as tempSavePath. The stored UI version is updated after these steps.
                    ZipUtils.zipDeCompress(tempSavePath, uiZipPath);
                    BLFileUtils.deleteFile(new File(baseTempPath + File.separator + pid + ".zip"));
                    resourceUtils.updateUI(version);
                    isOk = true;
                } else {
                    // A failed download falls back to whether a UI was installed before.
                    isOk = !resourceUtils.getUIversion().equals("");
                }
                break;
        }
        return isOk;
    }


    /**
     * 获取下载地址
     *
     * @param resousesType 1-lua ; 2-ui
     * @param pid          设备型号ID
     * @return 下载地址，获取失败时为 null
     */
    private String getResouseUrl(int resousesType, String pid) {

        String url = null;

        // A null pid skips the network call and returns null.
        if (pid != null) {

            // The request is built by DnaDataParse from the pid and type, and the token response
            // is JSON parsed into ReceiveData.
            String result = mNetworkAPI.deviceGetResourcesToken(DnaDataParse.getResouseUrl("YOUR_APP_ID",
                    "xxxxxxx", pid, resousesType), null);
            if (result != null) {
                ReceiveData receiveData = JSON.parseObject(result, ReceiveData.class);
                // Only status 0 gives a URL, and any other status returns null.
                if (receiveData.status == 0) {
                    url = receiveData.url;
                }
            }
        }
        return url;
    }

    //异步下载任务
    private class DownLoadUITask extends AsyncTask<Object, Integer, Boolean> {

        /**
         * May be null, and both callbacks check for that before use.
         */
        private DownAsyncTask callbacktask;

        public DownLoadUITask(DownAsyncTask callbacktask) {
            this.callbacktask = callbacktask;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Expects pid at index 0 and an Integer type at index 1, as startDownLoad passes them.
            String devpid = (String) params[0];
            int resourcetype = (Integer) params[1];
            // Runs the blocking query, including any download, on the background thread.
            return queryResource(resourcetype, devpid);
        }

        @Override
        protected void onPreExecute() {
            // AsyncTask calls this on the UI thread before doInBackground.
            super.onPreExecute();
            if (callbacktask != null) {
                callbacktask.onPreExecute();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Delivered on the UI thread with the query result.
            super.onPostExecute(result);
            if (callbacktask != null) {
                callbacktask.onPostExecute(result);
            }
        }
    }


}
