/*
 * Stand-in for the device SDK cn.com.broadlink.networkapi.NetworkAPI (a native library that is not
 * served) and for the devices it talks to. It simulates a small network in memory, loaded from the
 * JSON file named by the system property "networkapi.file" (default stubs/network.json): access
 * points and devices. Every reply is computed from that state and the request. The licence check
 * (SDKAuth) always refuses.
 */
package cn.com.broadlink.networkapi;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Replies depend on the order of earlier calls. deviceProbe answers only after SDKInit, and it
 * lists the LAN devices that pass the white, black and pid lists. devicePair stores a random key
 * per did, and dnaControl with netmode 0 must be given that key back. Other netmodes need an
 * account_id and a did sent earlier to deviceBindWithServer. deviceEasyConfig with a matching ssid
 * and password turns every waiting device into a LAN device, so cloud commands other than
 * dev_online no longer fail with -3. Timer tasks are kept per did in a TreeMap, so task lists come
 * out sorted by index.
 */
public class NetworkAPI {

	private static NetworkAPI instance;

	private JSONArray aps;
	private Map<String, JSONObject> devices = new LinkedHashMap<String, JSONObject>();
	private Map<String, String> keys = new HashMap<String, String>();
	private Set<String> bound = new HashSet<String>();
	private Map<String, TreeMap<Integer, JSONObject>> tasks = new HashMap<String, TreeMap<Integer, JSONObject>>();
	private boolean inited;
	private int nextId = 1;

	private NetworkAPI(String file) {
		try {
			JSONObject network = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
			aps = network.getJSONArray("aps");
			for (Object device : network.getJSONArray("devices")) {
				devices.put(((JSONObject) device).getString("did"), (JSONObject) device);
			}
		} catch (Exception e) {
			throw new IllegalStateException("network file " + file, e);
		}
	}

	public static synchronized NetworkAPI getInstanceBLNetwork(Context context) {
		if (instance == null) {
			instance = new NetworkAPI(System.getProperty("networkapi.file", "stubs/network.json"));
		}
		return instance;
	}

	public synchronized String SDKInit(String json) {
		inited = true;
		JSONObject out = reply(0, "success");
		out.put("version", "networkapi stand-in 1.0");
		return out.toJSONString();
	}

	public String SDKAuth(String json) {
		return reply(-1, "licence refused").toJSONString();
	}

	public synchronized String deviceProbe(String json) {
		if (!inited) {
			return reply(-1, "sdk not initialized").toJSONString();
		}
		JSONObject parm = JSON.parseObject(json);
		JSONArray white = parm.getJSONArray("whiteList");
		JSONArray black = parm.getJSONArray("blackList");
		JSONArray pids = parm.getJSONArray("pids");
		JSONArray list = new JSONArray();
		for (JSONObject device : devices.values()) {
			String did = device.getString("did");
			if (device.getBooleanValue("lan") && (black == null || !black.contains(did))
					&& (white == null || white.isEmpty() || white.contains(did))
					&& (pids == null || pids.isEmpty() || pids.contains(device.getString("pid")))) {
				list.add(device.clone());
			}
		}
		JSONObject out = reply(0, "success");
		out.put("list", list);
		return out.toJSONString();
	}

	public synchronized String devicePair(String deviceJson, String desc) {
		JSONObject device = devices.get(JSON.parseObject(deviceJson).getString("did"));
		if (device == null || !device.getBooleanValue("lan")) {
			return reply(-1, "device not on the LAN").toJSONString();
		}
		String key = UUID.randomUUID().toString().replace("-", "");
		keys.put(device.getString("did"), key);
		JSONObject out = reply(0, "success");
		out.put("id", nextId++);
		out.put("key", key);
		return out.toJSONString();
	}

	public synchronized String deviceBindWithServer(String json, String desc) {
		for (Object dev : JSON.parseObject(json).getJSONArray("dev_list")) {
			bound.add(((JSONObject) dev).getString("did"));
		}
		return reply(0, "success").toJSONString();
	}

	public synchronized String dnaControl(String deviceJson, String subdev, String dataJson, String descJson) {
		JSONObject request = JSON.parseObject(deviceJson);
		JSONObject data = dataJson == null || dataJson.isEmpty() ? new JSONObject() : JSON.parseObject(dataJson);
		JSONObject desc = JSON.parseObject(descJson);
		String did = request.getString("did");
		JSONObject device = devices.get(did);
		String command = desc.getString("command");
		if (device == null || command == null) {
			return reply(-1, "unknown device").toJSONString();
		}
		if (desc.getIntValue("netmode") == 0) {
			if (!device.getBooleanValue("lan") || keys.get(did) == null || !keys.get(did).equals(request.getString("key"))) {
				return reply(-7, "device not paired").toJSONString();
			}
		} else if (desc.getString("account_id") == null || desc.getString("account_id").isEmpty()) {
			return reply(-1034, "no account").toJSONString();
		} else if (!bound.contains(did)) {
			return reply("dev_online".equals(command) ? -2003 : -1038, "device not bound").toJSONString();
		} else if (device.getBooleanValue("waiting") && !"dev_online".equals(command)) {
			return reply(-3, "device offline").toJSONString();
		}
		if (!tasks.containsKey(did)) {
			tasks.put(did, new TreeMap<Integer, JSONObject>());
		}
		TreeMap<Integer, JSONObject> deviceTasks = tasks.get(did);
		JSONObject params = data.get("data") instanceof JSONObject ? data.getJSONObject("data") : null;
		JSONObject out = new JSONObject();
		switch (command) {
			case "dev_online":
				out.put("online", !device.getBooleanValue("waiting"));
				break;
			case "dev_info":
				if (params != null && params.containsKey("name")) {
					device.put("name", params.getString("name"));
				}
				if (params != null && params.containsKey("lock")) {
					device.put("lock", params.getBooleanValue("lock"));
				}
				out.put("name", device.getString("name"));
				out.put("lock", device.getBooleanValue("lock"));
				break;
			case "fw_version":
				if (params != null && params.getString("hw_url") != null) {
					try (InputStream in = new URL(params.getString("hw_url")).openStream()) {
						device.put("hw", new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
					} catch (Exception e) {
						return reply(-1, "firmware download failed").toJSONString();
					}
				}
				JSONObject version = new JSONObject();
				version.put("hw", device.getString("hw"));
				out.put("version", version);
				break;
			case "serv_time":
				out.put("serv_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				break;
			case "dev_passthrough":
				out.put("resp", data.getString("data"));
				break;
			case "dev_tasklist":
				out.put("periodlist", periodList(deviceTasks));
				break;
			case "dev_taskdata":
				JSONObject task = deviceTasks.get(data.getInteger("index"));
				if (task == null || task.get("vals") == null) {
					return reply(-1, "no such task").toJSONString();
				}
				out.put("params", task.get("params"));
				out.put("vals", task.get("vals"));
				break;
			case "dev_taskadd":
				Integer index = data.getInteger("index");
				if (index == null) {
					for (index = 0; deviceTasks.containsKey(index); index++) {
					}
				}
				JSONObject added = new JSONObject();
				added.put("index", index);
				added.put("enable", data.getBooleanValue("enable"));
				added.put("time", data.getString("time"));
				if (params != null) {
					added.put("params", params.get("params"));
					added.put("vals", params.get("vals"));
				}
				deviceTasks.put(index, added);
				out.put("index", index);
				break;
			case "dev_taskdel":
				deviceTasks.remove(data.getInteger("index"));
				out.put("periodlist", periodList(deviceTasks));
				break;
			default:
				return reply(-1, "unknown command").toJSONString();
		}
		JSONObject result = reply(0, "success");
		result.put("data", out);
		return result.toJSONString();
	}

	public synchronized String deviceEasyConfig(String json) {
		JSONObject config = JSON.parseObject(json);
		for (Object ap : aps) {
			if (((JSONObject) ap).getString("ssid").equals(config.getString("ssid"))
					&& ((JSONObject) ap).getString("password").equals(config.getString("password"))) {
				for (JSONObject device : devices.values()) {
					if (device.getBooleanValue("waiting")) {
						device.put("waiting", false);
						device.put("lan", true);
						device.put("ssid", config.getString("ssid"));
					}
				}
				return reply(0, "success").toJSONString();
			}
		}
		return reply(-1, "access point not found or wrong password").toJSONString();
	}

	public String deviceEasyConfigCancel() {
		return reply(0, "success").toJSONString();
	}

	public String deviceGetAPList(String json) {
		JSONArray list = new JSONArray();
		for (Object ap : aps) {
			JSONObject info = new JSONObject();
			info.put("rssi", ((JSONObject) ap).get("rssi"));
			info.put("ssis", ((JSONObject) ap).get("ssid"));
			info.put("type", ((JSONObject) ap).get("type"));
			list.add(info);
		}
		JSONObject out = reply(0, "success");
		out.put("apList", list);
		return out.toJSONString();
	}

	public synchronized String deviceGetResourcesToken(String json, String x) {
		JSONObject request = JSON.parseObject(json);
		for (JSONObject device : devices.values()) {
			if (device.getString("pid").equals(request.getString("product_pid"))) {
				JSONObject out = reply(0, "success");
				out.put("url", System.getProperty("resource.server", "http://127.0.0.1:8765") + "/"
						+ request.getString("product_pid") + "/" + request.getIntValue("resources_type"));
				return out.toJSONString();
			}
		}
		return reply(-1, "unknown product").toJSONString();
	}

	private static JSONArray periodList(TreeMap<Integer, JSONObject> deviceTasks) {
		JSONArray list = new JSONArray();
		for (JSONObject task : deviceTasks.values()) {
			JSONObject period = new JSONObject();
			period.put("index", task.get("index"));
			period.put("enable", task.get("enable"));
			period.put("time", task.get("time"));
			list.add(period);
		}
		return list;
	}

	private static JSONObject reply(int status, String msg) {
		JSONObject out = new JSONObject();
		out.put("status", status);
		out.put("msg", msg);
		return out;
	}
}
