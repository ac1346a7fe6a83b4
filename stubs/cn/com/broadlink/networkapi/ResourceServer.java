/*
 * Replacement for the vendor's resource cloud (not to be had here): a small HTTP server on
 * 127.0.0.1 that serves a folder (default stubs/cloud). A request for a file's path answers that
 * file (the app-version page, firmware images). A POST to /<pid>/<type> with a DownloadBody
 * answers for the pid's folder, which holds script-<version>.lua and ui-<version>.zip: action
 * "query" gives the version of the file held, "download" gives the file. No file: code 1.
 * Start: java cn.com.broadlink.networkapi.ResourceServer [folder] [port], or start(folder, port).
 */
package cn.com.broadlink.networkapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ResourceServer {

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(folder, exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "stubs/cloud"), args.length > 1 ? Integer.parseInt(args[1]) : 8765);
		System.out.println("resource server on 127.0.0.1");
	}

	private static void handle(File folder, HttpExchange exchange) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath());
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
			return;
		}
		JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String type = body == null ? null : body.getString("type");
		String prefix = "lua".equals(type) ? "script-" : "ui".equals(type) ? "ui-" : null;
		File[] held = file.getParentFile().listFiles((dir, name) -> prefix != null && name.startsWith(prefix));
		if (held == null || held.length == 0) {
			send(exchange, 404, "{\"code\":1,\"msg\":\"no resource\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if ("download".equals(body.getString("action"))) {
			send(exchange, 200, Files.readAllBytes(held[0].toPath()));
			return;
		}
		String name = held[0].getName();
		String version = name.substring(prefix.length(), name.lastIndexOf('.'));
		JSONObject extrainfo = new JSONObject();
		if ("lua".equals(type)) {
			extrainfo.put("version", version);
		} else {
			JSONObject ui = new JSONObject();
			ui.put("uiid", file.getParentFile().getName());
			ui.put("version", version);
			JSONArray array = new JSONArray();
			array.add(ui);
			extrainfo.put("array", array);
		}
		JSONObject out = new JSONObject();
		out.put("code", 0);
		out.put("extrainfo", extrainfo);
		send(exchange, 200, out.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, byte[] data) throws IOException {
		exchange.sendResponseHeaders(code, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}
}
