/*
 * Manages Broadlink devices for an app through one shared instance that wraps the native
 * NetworkAPI. Creating the instance loads the stored devices from the database into the did-keyed
 * mLocalDevice map. It then starts a timer that probes the LAN every 3 seconds and saves each
 * device it finds. A device not yet in the map is paired first, and is also bound to the server
 * when netMode is set. After each probe a sweep rechecks the online state of every device that is
 * not marked LAN. Public calls either run a native call on the calling thread or hand it to a task
 * started with executeOnExecutor on the shared cached pool, which reports back through a
 * CallBackAsy. Pairing, the online checks and the sweep synchronize on mLocalDevice, and onDestory
 * stops the timer and the pool and drops the instance.
 */
package com.norvidor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.account.AccountInfo;
import com.norvidor.utils.common.Constants;
import com.norvidor.utils.common.Settings;
import com.norvidor.utils.data.BLDevStatusConstant;
import com.norvidor.utils.data.BLDeviceBindWithServerInfo;
import com.norvidor.utils.data.BLDeviceBindWithServerResult;
import com.norvidor.utils.data.BLFwUpdate;
import com.norvidor.utils.data.BLFwVersion;
import com.norvidor.utils.data.BLPassthroughInfo;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.data.BLProbeDevListInfo;
import com.norvidor.utils.data.BlDevProbeParm;
import com.norvidor.utils.data.DeivcePairReceive;
import com.norvidor.utils.data.DevInfoParm;
import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.data.QueryOnLineParm;
import com.norvidor.utils.data.ReceiveData;
import com.norvidor.utils.data.ResourcesType;
import com.norvidor.utils.data.SdkInitReceive;
import com.norvidor.utils.db.DataBaseHelp;
import com.norvidor.utils.db.data.BLProbeDevInfo;
import com.norvidor.utils.inter.CallBackAsy;
import com.norvidor.utils.inter.HttpResponse;
import com.norvidor.utils.net.download.DownAsyncTask;
import com.norvidor.utils.net.download.DownLoadUtils;
import com.norvidor.utils.thread.BindThread;
import com.norvidor.utils.thread.DevicePair;
import com.norvidor.utils.thread.DnaControl;
import com.norvidor.utils.thread.EasyConfig;
import com.norvidor.utils.thread.GetApList;
import com.norvidor.utils.thread.QueryResourceThread;
import com.norvidor.utils.thread.SDKAuth;
import com.norvidor.utils.thread.UpdateFwThread;
import com.j256.ormlite.dao.Dao;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

/**
 * Singleton holder for device state. The constructor is private, so getInstance is the only way to
 * obtain it.
 */
public class BroadlinkUtils {

	public volatile static  List<BLProbeDevInfo>mCachDevice= new ArrayList<BLProbeDevInfo>();
    /**
     * Period of the probe timer: 3000 ms between the start of one probe and the start of the next.
     */
    private static final int TIMER_INTERVAL = 3 * 1000;    
    /**
     * Read only by the no-argument sdkAuth(), which deviceControl uses to re-authorise. It stays
     * empty until setLicense is called.
     */
    private String license="";                            //授权码
    /**
     * A LAN entry whose last scan is older than 3000 + 6000 = 9000 ms loses its LAN address in
     * clearUpDeviceStatue. That is three probe periods.
     */
    private static final int DEV_LOCAL_TIME_OUT = 3000+6000;
    private AccountInfo   mAccountInfo;	
    /**
     * SSID read when the instance is created and refreshed by getCurrentSSID. saveDevice stores it
     * with each newly found device.
     */
    public  String currentSsid ="";
    public static BroadlinkUtils mBroadlinkUtils;          //APP入口实例                      
    /**
     * The white list, black list and PID list are copied into the probe parameters on every timer
     * tick, so a setter that replaces a list takes effect at the next probe.
     */
    private ArrayList<String> mWhiteList = new ArrayList<String>();      
	private ArrayList<String> mBlackList = new ArrayList<String>();
	private ArrayList<String> mPids = new ArrayList<String>();
    public Settings			  settings;                    //文件路径存储实例
    public  DataBaseHelp      mHelp; 					   //数据库实例
    private Dao<BLProbeDevInfo, String> deviceDao;         //数据库操作实例
    /**
     * Keyed by device did. The same object also serves as the lock for pairing, the online checks
     * and the sweep. volatile only covers the field reference, not the map's contents.
     */
    public volatile HashMap<String, BLProDevInfo>mLocalDevice=new HashMap<String, BLProDevInfo>();  //缓存设备
	private AsyncHttpClient client;														    //异步http实例
	private  Context   context;
	public  volatile  HashMap<String,String> mCookie =new HashMap<String, String>();		
    /**
     * Static, so every instance shares it. It is fetched only while it is null, and onDestory
     * nulls it so that the next instance fetches it again.
     */
    private  static NetworkAPI  mNetworkAPI;                 //Native接口实例
    /**
     * Shared by all async calls and passed on to DownLoadUtils. The constructor replaces it if a
     * previous onDestory shut it down.
     */
    private static ExecutorService  mThreadExecutors = Executors.newCachedThreadPool();			        //异步线程池  
	private Timer mNetWorkTimer;	
	/**
	 * When true, saveDevice binds each newly found device to the server after pairing it.
	 */
	private boolean  netMode;                                 //探测到新设备时是否绑定到服务器                             
	/**
	 * The order matters here. The DAO must exist before queryLocalDevice reads rows, and the map
	 * must be filled before the timer starts, so that the first probe sees the stored devices as
	 * known instead of pairing them again.
	 */
	private  BroadlinkUtils(Context context,String dataBaseName,int dataBaseVersion){
		if(mNetworkAPI==null){
			mNetworkAPI = NetworkAPI.getInstanceBLNetwork(context);
		}
		if(mThreadExecutors.isShutdown()){
			mThreadExecutors = Executors.newCachedThreadPool();
		}
		this.context=context;
	    client = new AsyncHttpClient();
	    currentSsid = Constants.initWiFiSSIDView(context);
	    settings    = Settings.getInstance();
		mHelp       = DataBaseHelp.getHelper(context,dataBaseName,dataBaseVersion);
		initdataBaseDao(context);
		queryLocalDevice();
		startScanDeviceTimer();
		
	}
	
	/**
	 * 初始化APP入口，全局管理类
	 * @param context application Context
	 * @param dataBaseName 数据库名字
	 * @param dataBaseVersion 数据库版本号
	 * @return APP全局实例
	 */
	public static   BroadlinkUtils  getInstance(Context context,String dataBaseName,int dataBaseVersion) {
		// Not synchronized. The arguments are used only on the first call, or on the first call
		// after onDestory; later calls return the existing instance and ignore them.
		if(mBroadlinkUtils==null){
			mBroadlinkUtils= new BroadlinkUtils(context,dataBaseName,dataBaseVersion) ;
		}
		return  mBroadlinkUtils;
	}
	
    
	/**
	 * 数据库相关
	 * @param context Context所有数据库操作的具体dao
	 */
	private void initdataBaseDao(Context context){
		// If getting the DAO throws, deviceDao stays null and the exception is only printed.
		try {
			if(deviceDao ==null){
			   deviceDao = mHelp.getDeviceDao();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 初始获取本地缓存设备
	 */
	private void queryLocalDevice(){
		try {
			
			// Each stored row is copied field by field into a BLProDevInfo and placed in
			// mLocalDevice under its did. The extend column holds text that is parsed back as
			// JSON; saveDevice writes it with extend.toString().
			if(deviceDao.queryForAll()!=null){
				List<BLProbeDevInfo> mLocalDeviceList = deviceDao.queryForAll();
				if(mLocalDeviceList.size()>0){
					 for(BLProbeDevInfo device:mLocalDeviceList){
					       BLProDevInfo deviceInfo = new BLProDevInfo();
						   Constants.printLog("db DeviceInfo == "+JSON.toJSONString(device));
					       deviceInfo.did = device.getDid();
					       deviceInfo.devicestate = device.getDeviceState();
					       deviceInfo.extend =JSON.parseObject(device.getExtend()) ;
					       deviceInfo.lanaddr = device.getLanaddr();
					       deviceInfo.lock = device.isLock();
					       deviceInfo.mac = device.getMac();
					       deviceInfo.name = device.getName();
					       deviceInfo.newconfig = device.isNewconfig();
					       deviceInfo.password = device.getPassword();
					       deviceInfo.pid = device.getPid();
					       deviceInfo.scanTime = device.getScanTime();
					       deviceInfo.subdevice = device.getSubdevice();
					       deviceInfo.type = device.getType();
					       deviceInfo.id = device.getId();
					       deviceInfo.key = device.getKey();
					       deviceInfo.ssid = device.getSsid();
					       // A row's did becomes the map key, so rows with the same did keep only
					       // the last copy.
					       mLocalDevice.put(device.getDid(), deviceInfo);
					       Constants.printLog("get DeviceInfo"+JSON.toJSONString(deviceInfo));
					   }
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	   }
	
	/**
	 * BroadLinkAPI功能相关
	 *@param  filePath APP文件存储路径
	 *@param canRemote 是否允许远程控制
	 *@return SDK初始化信息
	 */
	public SdkInitReceive sdkInit(String filePath, boolean canRemote){
	   // DnaDataParse builds the request text from the path and the remote flag. The native reply
	   // text is mapped onto SdkInitReceive.
	   String initResult= mNetworkAPI.SDKInit(DnaDataParse.SDKInit(filePath, canRemote));
	   return  JSON.parseObject(initResult,SdkInitReceive.class);
	}
	
	
	/**
	 * 向Broadlinkserver验证授权
	 * @param license APP授权码
	 * @param callBackAsy  服务器返回游泳openapi层次，app处理子线程中实现
	 */
	public void sdkAuth(String license,CallBackAsy  callBackAsy){
		// Runs authorisation on the pool with the license passed here, not the license field. The
		// result is delivered to callBackAsy.
		new SDKAuth(mNetworkAPI, callBackAsy).executeOnExecutor(mThreadExecutors,license);
	}
	
	/**
	 * Synchronous form that uses the license field set by setLicense. deviceControl calls it when
	 * the device reports an authorisation status.
	 */
	public String sdkAuth(){
		return mNetworkAPI.SDKAuth(license);
	}
	
	/**
	 * 配置设备上网
	 * @param context Conntext
	 * @param ssid 路由器名字
	 * @param pwd 路由器密码
	 * @param gatway 网关
	 * @param callBackAsy  服务器返回游泳openapi层次，app处理子线程中实现
	 */
	public void deviceEasyConfig(Context context,String ssid,String pwd,String gatway,CallBackAsy  callBackAsy){
		// The ssid, password and gateway are handed to the EasyConfig task in that order.
		new EasyConfig(mNetworkAPI, callBackAsy).executeOnExecutor(mThreadExecutors, ssid,pwd,gatway);
		
	}
	
	public String deviceEasyConfig(String ssid,String pwd,String gatWay){
		// Blocks the calling thread until the native configuration call returns its result text.
		return mNetworkAPI.deviceEasyConfig(DnaDataParse.EasyConfig(ssid, pwd, gatWay));
	}
	
	/**
	 * 取消设备配置
	 */
	
	public  void deviceEasyConfigCancel(){
		 mNetworkAPI.deviceEasyConfigCancel();
	}
	
	/**
	 * 获得platform文件
	 * @param pid 设备的pid
	 * @param downAsyncTask app层处理回调
	 */
	public void downResourse(String pid,int resourseType, Context context,DownAsyncTask downAsyncTask){
		// Builds a new DownLoadUtils on each call, handing it this instance, the native API and
		// the shared pool.
		new DownLoadUtils(this, context, mNetworkAPI, mThreadExecutors).startDownLoad(downAsyncTask,pid, resourseType);
	}
	
	/**
	 * Synchronous check that asks DownLoadUtils whether the resource of the given type exists for
	 * the pid.
	 */
	public boolean downResourse(String pid,int resourseType, Context context){
		  return new DownLoadUtils(this, context, mNetworkAPI, mThreadExecutors).
				  queryResource(resourseType, pid);
	}
	
	/**
	 * 向服务器查询设备是否有新版本
	 * @param context Context
	 * @param callBackAsy  服务器返回游泳openapi层次，app处理子线程中实现
	 */
	public void  queryUiNewVersion(Context context,BLProDevInfo devInfo,CallBackAsy  callBackAsy){
		// The two version queries differ only in the resource type, UI here and SCRIPT in the next
		// method.
		new QueryResourceThread(mNetworkAPI, context, ResourcesType.UI, devInfo, callBackAsy).executeOnExecutor(mThreadExecutors);
    }
	

	public void  queryLuaNewVersion(Context context,BLProDevInfo devInfo,CallBackAsy  callBackAsy){
		new QueryResourceThread(mNetworkAPI, context, ResourcesType.SCRIPT, devInfo, callBackAsy).executeOnExecutor(mThreadExecutors);
    }
	
	
	/**
	 * 获取配置设备时候手机的AP列表
	 * @param timeout 设置超时
	 * @param sendcount 异步查询次数
	 * @param callBackAsy  服务器返回游泳openapi层次，app处理子线程中实现
	 */
	public void getApList(int timeout,int sendcount,CallBackAsy  callBackAsy){
			// The timeout and sendcount values are passed to the GetApList task in that order.
			new GetApList(mNetworkAPI, callBackAsy).executeOnExecutor(mThreadExecutors, timeout, sendcount);
	}
	
	/**
	 * 设备上线，云端服务器默认设备为离线
	 * @param device BLProDevInfo
	 * @param dataStr
	 * @param descStr 
	 * @param callBackAsy
	 */
	public void deviceOnline(BLProDevInfo device,String dataStr,String descStr,CallBackAsy callBackAsy){
		// Sends the caller's data and description strings to the device through a DnaControl task.
		// The async result goes to callBackAsy.
		new DnaControl(mNetworkAPI, device, dataStr, descStr, callBackAsy).executeOnExecutor(mThreadExecutors);
		
   }
	
	
	/**
	 * 设备绑定到APP
	 * @param bindDeviceInfo 
	 * @param bindCallBackAsy  
	 */	
	public void deviceBindWithServer(BLDeviceBindWithServerInfo bindDeviceInfo,CallBackAsy bindCallBackAsy){
		// Serializes the bind request to JSON and runs it on the pool.
		new BindThread(mNetworkAPI, bindCallBackAsy).executeOnExecutor(mThreadExecutors,JSON.toJSONString(bindDeviceInfo));
	}
	
	public  String  deviceBindWithSever(BLDeviceBindWithServerInfo bindDeviceInfo,String descStr){
		// Synchronous bind that returns the raw native reply. saveDevice, deviceOnline and
		// deviceControl all use it.
		return mNetworkAPI.deviceBindWithServer(JSON.toJSONString(bindDeviceInfo),descStr );
	}
	
    /**
     * 设备透传
     */
    public void devceiPassThrough(BLProDevInfo device,BLPassthroughInfo passDevice ,String decStr,CallBackAsy  callBackAsy){
    	// Passthrough data is serialized from BLPassthroughInfo and sent as the data string of a
    	// DnaControl task.
    	new DnaControl(mNetworkAPI, device, JSON.toJSONString(passDevice), decStr, callBackAsy).
    	executeOnExecutor(mThreadExecutors);
    }
    
    /**
     * Sends a command on the calling thread. If the reply status calls for it, the method recovers
     * once and then retries the command one time. Statuses -1035 and -1034 lead to
     * re-authorisation, -1038 to a server bind, and -7 on a LAN device to pairing. Each retry
     * happens only when the recovery step returns status 0. Otherwise the first result is
     * returned. context and callBackAsy are not used.
     */
    public String  deviceControl(final Activity context,final CallBackAsy  callBackAsy,final BLProDevInfo devInfo,String dataStr,String descStr){
    	
    	     String  result = deviceControl(devInfo, null, dataStr, descStr);
		     Constants.printLog("controlResult === "+result);
		     if((!TextUtils.isEmpty(result))){
			      ReceiveData receiveData = JSON.parseObject(result, ReceiveData.class);
				 // For example, a reply with status -1034 triggers sdkAuth() with the stored
				 // license, and a second dnaControl runs only if that reply has status 0.
				 if((receiveData.status==-1035|| receiveData.status==-1034)){
					 String authResult = sdkAuth(); 
					 ReceiveData reData=JSON.parseObject(authResult, ReceiveData.class);
					 if(reData != null && reData.status == 0){   
						  result = deviceControl(devInfo, null, dataStr, descStr);
						  Constants.printLog("auth-->controlResult === "+result);
					  }
			       
				}else if(receiveData.status==-1038){
		    		// The bind request lists only this device's did and pid. The account fields
		    		// are all set to empty strings before sending, since account_id is first set
		    		// to "demo" and then overwritten with "".
		    		BLDeviceBindWithServerInfo bindInfo = new BLDeviceBindWithServerInfo();
		    		 bindInfo.setAccount_id("demo");
		    		 BLDeviceBindWithServerInfo.DevInfo  devbindInfo = new BLDeviceBindWithServerInfo.DevInfo();
		    		 devbindInfo.setDid(devInfo.did);
		    		 devbindInfo.setPid(devInfo.pid);
		    		 List<BLDeviceBindWithServerInfo.DevInfo>list = new ArrayList<BLDeviceBindWithServerInfo.DevInfo>();
		    		 list.add(devbindInfo);
		    		 bindInfo.setAccount_id("");
		    		 bindInfo.setAccount_session("");
		    		 bindInfo.setEmail("");
		    		 bindInfo.setName("");
		    		 bindInfo.setPhone("");
		    		 bindInfo.setDev_list(list);
		    	     BLDeviceBindWithServerResult bindresult=   JSON.parseObject(deviceBindWithSever(bindInfo, null), BLDeviceBindWithServerResult.class);
		    		if(bindresult != null && bindresult.status == 0){   
						  result = deviceControl(devInfo, null, dataStr, descStr);
						  Constants.printLog("bind-->controlResult === "+result);	
					  }
			    }else if(receiveData.status==-7){
			    	// Pairing is tried only for devices currently marked LAN. For other states a
			    	// -7 reply is returned unchanged.
			    	if(devInfo.devicestate==BLDevStatusConstant.LAN){
						String pairResult = devicePair(devInfo);
						DeivcePairReceive pairRc = JSON.parseObject(pairResult, DeivcePairReceive.class);
			    	    Constants.printLog("pair-->result === "+pairResult);
						 if(pairRc != null && pairRc.status == 0){   
							         // The retry uses the map entry rather than devInfo, because
							         // devicePair stored the new id and key on the object it put
							         // there.
							         BLProDevInfo	 device =	mLocalDevice.get(devInfo.did);	
									  result = deviceControl(device, null, dataStr, descStr);
									  Constants.printLog("pair-->controlResult === "+result);
							}
						}

		         }
		     }
			    
	       return result;
   }
    /**
     * Serializes the device to JSON and calls dnaControl with the optional sub-device info; there
     * is no retry logic here.
     */
    private String  deviceControl(BLProDevInfo devInfo,String subdevJsonInfo, String dataStr, String descStr){
    	    return mNetworkAPI.dnaControl(JSON.toJSONString(devInfo), subdevJsonInfo, dataStr, descStr);
  }
	
	
	/**
	 * Runs on a new thread and takes the mLocalDevice lock for the whole native exchange, so the
	 * online checks for different devices run one after another. The result always rewrites
	 * devicestate and puts the device back into the map, unless the reply is null or empty.
	 */
	public  void deviceOnline(final BLProDevInfo deviceInfo){
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (mLocalDevice) {
		            String result = null;
					try {
						    // A thrown exception is printed and leaves result null. In that case
						    // only a log line is written, and the state is not changed.
						    result = mNetworkAPI.dnaControl(JSON.toJSONString(deviceInfo), null,"" ,
								DnaDataParse.dnaControl("dev_online", "", "demo001", 1));
					} catch (Exception e) {
						e.printStackTrace();
					}
		            if(result ==null){
		              Constants.printLog("device state result ==== "+result);
		            }else {
		            if (!TextUtils.isEmpty(result)) {
		            	QueryOnLineParm  queryResult = JSON.parseObject(result, QueryOnLineParm.class);
		        		// Status -2003 leads to a server bind for this device. The bind reply then
		        		// replaces queryResult, so it alone decides the state below.
		        		if(queryResult.status==-2003){
		        			List<BLDeviceBindWithServerInfo.DevInfo> list=new  ArrayList<BLDeviceBindWithServerInfo.DevInfo>();
		        			BLDeviceBindWithServerInfo.DevInfo     devInfo = new BLDeviceBindWithServerInfo.DevInfo();
		        			devInfo.setDid(deviceInfo.did);
		        			devInfo.setPid(deviceInfo.pid);
		        			list.add(devInfo);
		        			
		        			BLDeviceBindWithServerInfo  bLDeviceBindWithServerInfo = new BLDeviceBindWithServerInfo();
		        			bLDeviceBindWithServerInfo.setDev_list(list);
		        			bLDeviceBindWithServerInfo.setAccount_id("demo001");
		        			bLDeviceBindWithServerInfo.setAccount_session("");
		        			bLDeviceBindWithServerInfo.setEmail("");
		        			bLDeviceBindWithServerInfo.setName("username");
		        			bLDeviceBindWithServerInfo.setPhone("");
		        			 String  bindResult = deviceBindWithSever(bLDeviceBindWithServerInfo, null);
		        			 Constants.printLog("bind result ==== "+bindResult);
		        			 queryResult= JSON.parseObject(bindResult, QueryOnLineParm.class);
		        		}
						// The device becomes ON_LINE only when the status is 0, data is present
						// and data.online is true. Every other reply, including a failed bind,
						// marks it OFF_LINE.
						if ((queryResult != null)&&(queryResult.status == 0)&& queryResult.data!=null) {
							if (queryResult.data.online) {
							  deviceInfo.devicestate = BLDevStatusConstant.ON_LINE;
							}else{
							  deviceInfo.devicestate = BLDevStatusConstant.OFF_LINE;
							}
						}else{
						   deviceInfo.devicestate = BLDevStatusConstant.OFF_LINE; 
						}
		            	mLocalDevice.put(deviceInfo.did, deviceInfo);  
		            	
		            }
		            }
				}
			}
		}).start();
		
	   
   }
	
   
    /**
     * 设备配对
     * @param device 待配对设备
     * @param callBackAsy 配对结果回调
     */
    public void devicePair(final BLProDevInfo device,final CallBackAsy  callBackAsy){
   	     // Wraps the caller's callback. On completion the reply's id and key are copied onto the
   	     // device, the device is stored in the map, and then the raw result is forwarded. The
   	     // caller's onPreExecute is not invoked, because the wrapper's version is empty.
   	     new DevicePair(mNetworkAPI, new CallBackAsy() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute(String result) {
				synchronized (mLocalDevice) {
				    DeivcePairReceive  result_info	= JSON.parseObject(result, DeivcePairReceive.class);
				    device.id = result_info.id;
				    device.key = result_info.key;
				    mLocalDevice.put(device.did,device);
				    callBackAsy.onPostExecute(result);
				}

			}
		}).executeOnExecutor(mThreadExecutors,JSON.toJSONString(device));
  }
    
    
    /**
     * Synchronous pairing under the mLocalDevice lock. The raw reply is always returned, but the
     * id, key and map update are applied only when the status is 0.
     */
    private  String  devicePair(BLProDevInfo device){
        String result = null;
        DeivcePairReceive receive=null;
		synchronized (mLocalDevice) {
        if(device != null){
	          	// DnaDataParse.pairDevice builds the pairing parameters; 1500 and 1 are passed
	          	// through as given.
	          	result = mNetworkAPI.devicePair(JSON.toJSONString(device), DnaDataParse.pairDevice(1500, 1));
	          	receive = JSON.parseObject(result, DeivcePairReceive.class);
	            Constants.printLog("pair_result ===="+result);
	    		}
		if((result != null)&&(receive.status == 0)){
			 	device.id = receive.id;
				device.key = receive.key;
				mLocalDevice.put(device.did,device);
			}
		}
		return result;
         	
    }
    
    private void startScanDeviceTimer() {
		// Guarded so that a second call does not create another timer. stopScanDeviceTimer nulls
		// the field, which allows a restart.
		if (mNetWorkTimer == null) {

			mNetWorkTimer = new Timer();

			// A single parameter object is reused by every tick. Its lists are refreshed from the
			// fields just before each probe.
			final BlDevProbeParm param = new BlDevProbeParm();
			mNetWorkTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					param.setWhiteList(mWhiteList);
					param.setBlackList(mBlackList);
					param.setPids(mPids);
					// The probe, the save and the sweep all run on the timer's own thread, so a
					// slow probe or pairing call delays the next tick.
					String result = mNetworkAPI.deviceProbe(JSON.toJSONString(param));
					saveDevice(result);
					clearUpDeviceStatue();
				}
			}, 0, TIMER_INTERVAL);
		
		  }
       }
    
    /**
     * 得到设备FwVersion
     */
    public void getFwVersion(BLProDevInfo device, String decStr,CallBackAsy mCallBackAsy){
    	// Sends an empty data string with the caller's description string through a DnaControl
    	// task.
    	new DnaControl(mNetworkAPI, device, "", decStr, mCallBackAsy).
    	executeOnExecutor(mThreadExecutors);
    	 
    }
    
    
    /**
     * 查询Server版本
     */
   
    public void   getServerVersion(final String url,final HttpResponse httpResponse){
    	// Plain HTTP GET with the async client. The success body goes to onSuccess and the failure
    	// body to onFail. The status codes and headers are not passed on.
    	client.get(url, new TextHttpResponseHandler() {
			
			@Override    
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				httpResponse.onSuccess(responseString);
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				httpResponse.onFail(responseString);
			}
		});
    }
    
    
    
    /**
     * 提交设备的FwVersion
     */
    public void fwUpData(BLProDevInfo device,BLFwUpdate  bLFwUpdate,String decStr,CallBackAsy mCallBackAsy){
    	// Async form; the firmware update request is serialized to JSON as the data string.
    	new DnaControl(mNetworkAPI, device, JSON.toJSONString(bLFwUpdate), decStr, mCallBackAsy).
    	executeOnExecutor(mThreadExecutors);
    }
    
    /**
     * 提交设备的FwVersion
     * @return 
     */
    public String fwUpData(BLProDevInfo device,BLFwUpdate  bLFwUpdate,String decStr){
    	// Synchronous form. It returns the native reply text and passes no sub-device info.
    	return mNetworkAPI.dnaControl(JSON.toJSONString(device), null, JSON.toJSONString(bLFwUpdate), decStr);
    }
    
    public void UpdateFw(BLProDevInfo device,String filePath,String version,CallBackAsy  callBackAsy){
    	// The file path and version are passed to UpdateFwThread in that order, with the target
    	// device given to its constructor.
    	new UpdateFwThread(mNetworkAPI, callBackAsy, device).
    	executeOnExecutor(mThreadExecutors, filePath,version);
    }
    
    /**
     * 修改设备信息
     */
    public void editDeviceInfo(BLProDevInfo device,DevInfoParm parm,String decStr,CallBackAsy callBackAsy){
    	// The new device parameters are serialized to JSON and sent through a DnaControl task.
    	new DnaControl(mNetworkAPI, device, JSON.toJSONString(parm), decStr, callBackAsy).
    	executeOnExecutor(mThreadExecutors);
    }
    
    /** * 同步时间
     */
    public void serTime(BLProDevInfo device,BLFwVersion blVersion,String decStr,CallBackAsy callBackAsy){
    	// Sends the serialized BLFwVersion as the data string of a DnaControl task.
    	new DnaControl(mNetworkAPI, device, JSON.toJSONString(blVersion), decStr, callBackAsy).
    	executeOnExecutor(mThreadExecutors);
    }
    
  
    /**
     * Runs after each probe. First pass: if a device has a nonzero scan time more than 9000 ms old
     * and still has a LAN address, the address is cleared and the device is marked ON_LINE, so it
     * leaves the LAN state. For example, a device last scanned 10 s ago is demoted, while one
     * scanned 5 s ago is kept. Devices loaded from the database with a scan time of 0 are never
     * demoted here.
     */
    private void clearUpDeviceStatue() {
		synchronized (mLocalDevice) {
			Iterator<Map.Entry<String, BLProDevInfo>> iter = mLocalDevice.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, BLProDevInfo> entry = iter.next();
				BLProDevInfo deviceInfo = entry.getValue();
		
				if ((deviceInfo != null)&&(deviceInfo.scanTime != 0)
    			   && ((System.currentTimeMillis() - deviceInfo.scanTime) > DEV_LOCAL_TIME_OUT)
    			    &&(deviceInfo.lanaddr !=null)) {
    			           deviceInfo.lanaddr=null;
    					   deviceInfo.devicestate = BLDevStatusConstant.ON_LINE;
    				}
    		}
		}
		
		// This loop also holds the lock, because pairing and the online threads put entries while
		// it runs. It starts one deviceOnline thread for each non-LAN entry, so a device stays
		// re-queried every 3 s while it is not probed.
		synchronized (mLocalDevice) {
			Iterator<Map.Entry<String, BLProDevInfo>> iter = mLocalDevice.entrySet().iterator();
			while (iter.hasNext()) {
			  Map.Entry<String, BLProDevInfo> entry = iter.next();
			   BLProDevInfo deviceInfo = entry.getValue();
			   if(deviceInfo !=null&& (deviceInfo.devicestate!=BLDevStatusConstant.LAN)){
			   // The started thread blocks on mLocalDevice until this loop releases the lock, so
			   // it cannot change the map while the iteration is running.
			   deviceOnline(deviceInfo);
			   }
		       }
		}
	}
    
    /**
     * The pool is static. After shutdown it takes no new tasks until the next instance starts a
     * new pool.
     */
    public void  onDestory(){
    	// The timer is stopped first so that no probe runs against the null native API. Clearing
    	// both static fields makes the next getInstance build everything again.
    	stopScanDeviceTimer();
	    mThreadExecutors.shutdown();
	    mBroadlinkUtils=null;
	    mNetworkAPI=null;
	}
    
    private void stopScanDeviceTimer() {
   	   if (mNetWorkTimer != null) {
   		   mNetWorkTimer.cancel();
   		   mNetWorkTimer = null;
   	   	}
   }
    /**
     * The reply is ignored when it is empty or its status is not 0. Every listed device is marked
     * LAN and stamped with the current time, then written to the database and put into the map,
     * replacing any earlier entry.
     */
    private void saveDevice(String result) {
		if (!TextUtils.isEmpty(result)) {
			BLProbeDevListInfo devListInfo = JSON.parseObject(result,BLProbeDevListInfo.class);
			if ((devListInfo != null)&&(devListInfo.status==0)) {
				for (int i = 0; i < devListInfo.list.size(); i++) {
					BLProDevInfo probeDev = devListInfo.list.get(i);
					probeDev.devicestate = BLDevStatusConstant.LAN;// 局域网设备
					probeDev.scanTime = System.currentTimeMillis();
					try {
						BLProbeDevInfo cacheDev;
						// For a known did the id and key come from the existing map entry and the
						// SSID from the stored row, so the device is not paired again.
						if (mLocalDevice.containsKey(probeDev.did)) {         //内存中有
						    cacheDev = deviceDao.queryForId(probeDev.did);	
						    BLProDevInfo deviceInfo = mLocalDevice.get(probeDev.did);
						    probeDev.id=deviceInfo.id;
						    probeDev.key = deviceInfo.key;
							probeDev.ssid = cacheDev.getSsid();
						}else{
							// For a new did the current SSID is read again and stored with the new
							// row. The device is paired synchronously, so probeDev gets its id and
							// key before it is written.
							getCurrentSSID(context);
					    	   cacheDev = new BLProbeDevInfo(); //数据库更新
					            cacheDev.setDid(probeDev.did);
					            cacheDev.setSsid(currentSsid);
					            devicePair(probeDev);
					            // Binding happens only when netMode is set, and its reply is only
					            // logged.
					            if(netMode){
							    		BLDeviceBindWithServerInfo  bLDeviceBindWithServerInfo = new BLDeviceBindWithServerInfo();
						    		    List<BLDeviceBindWithServerInfo.DevInfo>list = new ArrayList<BLDeviceBindWithServerInfo.DevInfo>();
						    		    BLDeviceBindWithServerInfo.DevInfo   d = new BLDeviceBindWithServerInfo.DevInfo();
						    		    d.setDid(probeDev.did);
						    		    d.setPid(probeDev.pid);
						    		    list.add(d);
					        			bLDeviceBindWithServerInfo.setDev_list(list);
					        			bLDeviceBindWithServerInfo.setAccount_id("demo001");
					        			bLDeviceBindWithServerInfo.setAccount_session("");
					        			bLDeviceBindWithServerInfo.setEmail("");
					        			bLDeviceBindWithServerInfo.setName("username");
					        			bLDeviceBindWithServerInfo.setPhone("");
					        			
					    		    Constants.printLog("bindWithServer send data +++ "+JSON.toJSONString(bLDeviceBindWithServerInfo));
					    			String	bindResult = deviceBindWithSever(bLDeviceBindWithServerInfo, null);
					    			Constants.printLog("bindWithServer receive +++ "+bindResult);
					    			
					    	  }
						}
						cacheDev.setMac(probeDev.mac);
						cacheDev.setPid(probeDev.pid);
						cacheDev.setScanTime(System.currentTimeMillis());
					    cacheDev.setDeviceState(BLDevStatusConstant.LAN);
						cacheDev.setLock(probeDev.lock);
						cacheDev.setName(probeDev.name);
						cacheDev.setPassword(probeDev.password);
						cacheDev.setType(probeDev.type);
						cacheDev.setSubdevice(probeDev.subdevice);
						cacheDev.setNewconfig(probeDev.newconfig);
						cacheDev.setExtend(probeDev.extend.toString());
						cacheDev.setLanaddr(probeDev.lanaddr);
						cacheDev.setId(probeDev.id);
						cacheDev.setKey(probeDev.key);
						// createOrUpdate keys on the did, so a repeated probe updates the existing
						// row instead of adding another one.
						deviceDao.createOrUpdate(cacheDev);
						mLocalDevice.put(probeDev.did,probeDev);
						Constants.printLog("probeDev Info === " + JSON.toJSONString(probeDev));
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

/**
 * 初使化环境初创建SDK自适应文件目录
 * @param context
 * @param basePath
 */
    public void appFolderCreate(Context context,String basePath) {
		  // When external storage is mounted, basePath is placed under its root; otherwise the app
		  // cache directory is used and basePath is ignored. For example, basePath "app" under
		  // root "/sdcard" gives "/sdcard/app", with temp at "/sdcard/app/temp" and scripts at
		  // "/sdcard/app/scripts".
		  String    dirPath = basePath;
	      File     file = null;
	      if (Environment.MEDIA_MOUNTED.equals(Environment
	              .getExternalStorageState())) {
	          String path = Environment.getExternalStorageDirectory().getPath();
	          dirPath = path + File.separator + dirPath;
	      } else {
	          File catchDir = context.getCacheDir();
	          dirPath = catchDir.getAbsolutePath();
	      }
	      settings.BASE_PATH = dirPath;
	      settings.TEMP_PATH = settings.BASE_PATH + "/temp";
	      settings.CACHE_PATH = settings.BASE_PATH + "/cache";
	      settings.SDK_PATH = settings.BASE_PATH + File.separator + "scripts";
	      settings.H5_PATH = settings.BASE_PATH + File.separator + "drps";
	      // mkdirs creates any missing parents, and its return value is not checked.
	      file = new File(settings.BASE_PATH);
	      file.mkdirs();
	      file = new File(settings.TEMP_PATH);
	      file.mkdirs();
	      file = new File(settings.CACHE_PATH);
	      file.mkdirs();
	      file = new File(settings.SDK_PATH);
	      file.mkdirs();
	      file = new File(settings.H5_PATH);
	      file.mkdirs();
	  }
	    
		/**
		 * Replaces the list reference rather than copying it. The next timer tick sends the new
		 * list.
		 */
		public void setmWhiteList(ArrayList<String> mWhiteList) {
			this.mWhiteList = mWhiteList;
		}

	/**
	 * 设置PID
	 */
		public void setmPids(ArrayList<String> mPids) {
			this.mPids = mPids;
		}

		public void setmBlackList(ArrayList<String> mBlackList) {
			this.mBlackList = mBlackList;
		}

		/**
		 * Sets the license used by the no-argument sdkAuth(), including the re-authorisation
		 * inside deviceControl.
		 */
		public void setLicense(String license) {
			this.license = license;
		}
		
	   /**
	    * 开启log日志Debug相关
	    * @param debug
	    */
		public void setDeBug(boolean debug){
		    // Changes a global flag, so the setting affects logging for every user of Constants.
		    Constants.canPrint=debug;
		}

		/**
		 * Takes effect for devices found in later probes; devices already in the map are not
		 * rebound.
		 */
		public void setNetMode(boolean netMode) {
			this.netMode = netMode;
		}
	    
	    /**
	     * 获取当前WiFi的SSID
	     * @param context
	     */
	   public void getCurrentSSID(Context context) {
		   // Overwrites currentSsid, which saveDevice stores with each newly found device.
		   currentSsid = Constants.initWiFiSSIDView(context);
	   }
	   
	   
	   
	   public void setAccountinfo(AccountInfo accountInfo) {
		mAccountInfo = accountInfo;
	    }




	
}
