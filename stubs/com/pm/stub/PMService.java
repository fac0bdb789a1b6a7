/*
 * Stand-in for the port-mapping vendor's client service and map server, which cannot be had.
 *
 * Client service: a JDK HttpServer on 127.0.0.1:httpPort (any path, e.g. /wantong/clientservice).
 * Each POST body is a Java-serialized serialize.HashObject request (Key_Type, Key_UserId,
 * Key_Password, ...) and each reply one too (see com.pm.Constant). Free ids ("xt_" and digits with an
 * empty password) are accepted and get their own rule list, held in memory; any other account gets
 * code_AccountError. It lists one map server, id 1, at 127.0.0.1:mapPort.
 *
 * Map server, on 127.0.0.1:mapPort; each connection starts with one text line:
 *   "MAP ruleId"         the rule's client; the server opens the rule's public port on 127.0.0.1
 *                        while this connection lasts and sends a line "connectId" for each
 *                        public connection it accepts;
 *   "CONNECT connectId"  a data connection; from then on its bytes are relayed to and from that
 *                        public connection, and either end closing closes both.
 *
 * Usage: PMService [httpPort [mapPort]] (0 = any free port; defaults 8765 and 8766).
 */
package com.pm.stub;

import static com.pm.Constant.*;

import app.endpoint.NodeInfo;

import com.pm.ClientUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import serialize.HashObject;

public class PMService {
	static final int[] ruleKeys = {Key_Name, Key_Protocol, Key_DstAddress, Key_DstPort, Key_MapServerId, Key_MapType, Key_DomainName, Key_DomainNamePrefix};
	static final InetAddress host = InetAddress.getLoopbackAddress();
	HttpServer http;
	ServerSocket mapSocket;
	HashMap<String, List<HashObject>> rules = new HashMap<String, List<HashObject>>();
	HashMap<Long, Socket> waiting = new HashMap<Long, Socket>();
	long expiredTime = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
	int nextId = 1;
	long nextConnectId = 1;

	public PMService(int httpPort, int mapPort) throws IOException {
		http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		mapSocket = new ServerSocket(mapPort, 50, host);
		new Thread(this::acceptMap).start();
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getMapPort() {
		return mapSocket.getLocalPort();
	}

	public void stop() throws IOException {
		http.stop(0);
		mapSocket.close();
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = answer(ClientUtils.fromBytes(ex.getRequestBody().readAllBytes()));
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(400, -1);
		}
		ex.close();
	}

	synchronized byte[] answer(HashObject req) throws IOException {
		HashObject reply = new HashObject();
		String userId = req.getString(Key_UserId);
		if(!userId.matches("xt_\\d+") || !req.getString(Key_Password).isEmpty()){
			reply.putObject(Key_Code, code_AccountError);
			return ClientUtils.toBytes(reply);
		}
		List<HashObject> list = rules.computeIfAbsent(userId, k -> new ArrayList<HashObject>());
		reply.putObject(Key_Code, code_Success);
		int type = req.getInt(Key_Type);
		HashObject rule = type == type_UpdateMapRule || type == type_RemoveMapRule ? find(list, req.getInt(Key_MapId)) : null;
		if(type == type_GetMapServerList){
			NodeInfo server = new NodeInfo();
			server.setNodeId(1);
			server.setAddress(host.getHostAddress());
			server.setPort(getMapPort());
			server.setDisplayName("local");
			server.setDescription("stand-in map server");
			server.setDomainName(host.getHostAddress());
			ArrayList<HashObject> serverList = new ArrayList<HashObject>();
			serverList.add(server.toHashObject());
			reply.putObject(Key_ServerList, serverList);
		}else if(type == type_GetMapRuleList){
			reply.putObject(Key_ExpiredTime, expiredTime);
			reply.putObject(Key_LeaveTime, expiredTime - System.currentTimeMillis());
			reply.putObject(Key_MapRule, new ArrayList<HashObject>(list));
		}else if(type == type_AddMapRule){
			rule = new HashObject();
			rule.putObject(Key_Id, nextId++);
			try (ServerSocket s = new ServerSocket(0, 50, host)) {
				rule.putObject(Key_ServerPort, s.getLocalPort());
			}
			copy(req, rule);
			list.add(rule);
			reply.putObject(Key_Id, rule.getInt(Key_Id));
		}else if(rule != null && type == type_UpdateMapRule){
			copy(req, rule);
		}else if(rule != null && type == type_RemoveMapRule){
			list.remove(rule);
		}else{
			reply.putObject(Key_Code, code_Failed);
			reply.putObject(Key_Message, "no such rule or request");
		}
		return ClientUtils.toBytes(reply);
	}

	static HashObject find(List<HashObject> list, int id) {
		for(HashObject rule : list){
			if(rule.getInt(Key_Id) == id){
				return rule;
			}
		}
		return null;
	}

	static void copy(HashObject from, HashObject to) {
		for(int key : ruleKeys){
			to.putObject(key, from.getObject(key));
		}
	}

	void acceptMap() {
		try {
			while(true){
				Socket s = mapSocket.accept();
				new Thread(() -> serveMap(s)).start();
			}
		} catch (IOException e) {
			// stopped
		}
	}

	void serveMap(Socket s) {
		try {
			String[] line = readLine(s.getInputStream()).split(" ");
			if(line[0].equals("MAP")){
				serveRule(s, Integer.parseInt(line[1]));
			}else{
				Socket pub;
				synchronized(this){
					pub = waiting.remove(Long.parseLong(line[1]));
				}
				new Thread(() -> pipe(pub, s)).start();
				pipe(s, pub);
			}
		} catch (Exception e) {
			close(s);
		}
	}

	void serveRule(Socket control, int ruleId) throws IOException {
		HashObject rule = null;
		synchronized(this){
			for(List<HashObject> list : rules.values()){
				rule = rule == null ? find(list, ruleId) : rule;
			}
		}
		try (ServerSocket pub = new ServerSocket(rule.getInt(Key_ServerPort), 50, host)) {
			new Thread(() -> {
				try {
					control.getInputStream().transferTo(OutputStream.nullOutputStream());
				} catch (IOException e) {
					// closed
				}
				close(control);
				try {
					pub.close();
				} catch (IOException e) {
					// closed
				}
			}).start();
			while(true){
				Socket p = pub.accept();
				long id;
				synchronized(this){
					id = nextConnectId++;
					waiting.put(id, p);
				}
				control.getOutputStream().write((id + "\n").getBytes("utf-8"));
			}
		} finally {
			close(control);
		}
	}

	static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for(int c = in.read(); c != '\n'; c = in.read()){
			if(c < 0){
				throw new EOFException();
			}
			sb.append((char)c);
		}
		return sb.toString();
	}

	static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// either end closed
		}
		close(from);
		close(to);
	}

	static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public static void main(String[] args) throws Exception {
		PMService service = new PMService(args.length > 0 ? Integer.parseInt(args[0]) : 8765, args.length > 1 ? Integer.parseInt(args[1]) : 8766);
		System.out.println("client service http://127.0.0.1:" + service.getHttpPort() + "/wantong/, map server 127.0.0.1:" + service.getMapPort());
	}
}
