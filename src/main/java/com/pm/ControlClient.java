/*
 * Talks to the mapping service over HTTP for one protocol. Each request is built by
 * ClientMessageFactory with the current credentials and sent through the single HttpClient made in
 * the constructor to the UI's service URL. loadMapRule is the central path: on success it spreads
 * the returned rules to the UI, the MapAClientManager and the port map client manager, and on an
 * account error it clears the UI's TCP rule table. Credentials come from getUserId and getPwd,
 * which in free mode switch to an id kept in a local file and an empty password.
 */
package com.pm;

import app.endpoint.MapRule;
import app.endpoint.NodeInfo;

import com.pm.ui.PMClientUI;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.client.HttpClient;

import serialize.HashObject;

public class ControlClient {
	int protocal;
	HttpClient httpClient;
	PMClientUI ui;
	MapAClientManager mapAClientManager;
	Thread loadRuleThread;
	

	public ControlClient(PMClientUI ui,int protocal) {
		this.ui = ui;
		this.protocal = protocal;
		this.mapAClientManager = ui.getMapAClientManager();
	  
		// One client is built here and reused by every request this instance sends.
		this.httpClient = ClientUtils.createHttpClient();
	}
	public List<MapRule> startLoadRule() throws Exception{
		List<MapRule> list = null;
		try {
	
			list = loadMapRule(protocal);
			// Resets the manager's clients for protocol A; when loading did not succeed the list
			// is null, which leaves the manager's table empty.
			if(protocal == MapRule.PROTOCOL_A) {
				mapAClientManager.setMapRuleList(list);
			}
		}catch(Exception e) {
			// The exception is printed and rethrown, so callers still see the failure.
			e.printStackTrace();
			throw e;
		}
		return list;
	}
	
	
	
	public HashObject sendRequest(HashObject requestMeaaage) throws Exception{
		return ClientUtils.sendRequest(requestMeaaage, ui.getServiceUrl(), httpClient);
	}

	


	public List<NodeInfo> loadServerList() throws Exception{
		// Returns null for any code other than success; on success the server entries arrive as
		// HashObjects and are converted into NodeInfo.
		HashObject hmsg = sendRequest(ClientMessageFactory.getGetMapServerMessage(getUserId(), getPwd(),protocal));
		int code = hmsg.getInt(Constant.Key_Code);
		List<NodeInfo> serverList = null;
		if(code == Constant.code_Success) {
			List<HashObject> List = (List<HashObject>) hmsg.getObject(Constant.Key_ServerList);
			serverList = ClientMessageFactory.getMapServerListHashObject(List);	
		}
		return serverList;
	}
	
	
	public List<MapRule> loadMapRule(int protocal) throws Exception{
		HashObject hmsg = sendRequest(ClientMessageFactory.getGetMapRuleListMessage(getUserId(), getPwd(),protocal, PMClientUI.clientType));
		int code = hmsg.getInt(Constant.Key_Code);
		List<MapRule> ruleList = null;
		// Only the success code and the account error code change state; any other code leaves
		// everything untouched and returns null.
		if(code == Constant.code_Success) {
			long expiredTime = hmsg.getLong(Constant.Key_ExpiredTime);
			long leaveTime = hmsg.getLong(Constant.Key_LeaveTime);
			List<HashObject> ruleList1 = (List<HashObject>) hmsg.getObject(Constant.Key_MapRule);
			ruleList = ClientMessageFactory.getRuleListHashObject(ruleList1);
			ui.setAccountError(false);
			ui.setAvailTime(expiredTime);
			ui.setLeaveTime(leaveTime);
			// The same converted list feeds the A-client manager, the TCP rule view and the port
			// map clients.
			mapAClientManager.setMapRuleList(ruleList);
			ui.updateTcpMapRule(ruleList);
			ui.getPortMapClientManager().update(ruleList);
		}else if(code == Constant.code_AccountError) {
			// An account error flags the account, sets the available time to zero and shows an
			// empty TCP rule table, while the return value stays null.
			ui.setAccountError(true);
			ui.setAvailTime(0);
			ArrayList<MapRule> list00 = new ArrayList<MapRule>();
			ui.updateTcpMapRule(list00);
		}
		return ruleList;
	}


	
	
	
	/**
	 * Add, update and remove return the raw response without acting on its code, so callers must
	 * read Key_Code themselves; casting that value to Integer throws ClassCastException if it has
	 * another type.
	 */
	public HashObject addTCPMapRule(String dstAddress, int dstPort, int mapserverId, int type, String domainName, String name, String domainNamePrefix) throws Exception{
		int code = -1;
		HashObject hmsg = sendRequest(ClientMessageFactory.getAddMapRuleMessage( getUserId(),getPwd(), dstAddress, dstPort, MapRule.PROTOCOL_TCP, mapserverId, type, domainName,  name, domainNamePrefix));
		code = (Integer)hmsg.getObject(Constant.Key_Code);
		
		return hmsg;
	}
	
	public HashObject updateTCPMapRule(String dstAddress, int dstPort, int mapserverId, int type, String domainName, String name, int mapId, String domainNamePrefix) throws Exception{
		int code = -1;
		HashObject hmsg = sendRequest(ClientMessageFactory.getUpdateMapRuleMessage( getUserId(),getPwd(), dstAddress, dstPort, MapRule.PROTOCOL_TCP, mapserverId, type, domainName,  name, mapId, domainNamePrefix));
		code = (Integer)hmsg.getObject(Constant.Key_Code);
		
		return hmsg;
	}
	
	
	public HashObject removeMapRule(int mapRuleId) throws Exception{
		int code = -1;
		HashObject hmsg = sendRequest(ClientMessageFactory.getRemoveMapRuleMessage( getUserId(),getPwd(), mapRuleId ));
		code = (Integer)hmsg.getObject(Constant.Key_Code);
	
		return hmsg;
	}

	
	Random ran = new Random();
	public static String id_file_path = "./cnf/id";
	/**
	 * In normal mode the configured user name is returned unchanged; in free mode the id becomes
	 * "xt_" followed by the text stored in id_file_path, and the file is written only when
	 * missing, so the same id is reused across runs.
	 */
	String getUserId() {
		String userId = ui.getConfig().getUserName();
		String pwd = ui.getConfig().getPasswordMd5();
		if(PMClientUI.free){
			// free mode uses a random id that is generated once and kept in a local file
			if(!new File(id_file_path).exists()){
				String id = ""+Math.abs(ran.nextLong());
				// saveFile only prints its failures, so a failed write shows up as the null read
				// below.
				saveFile(id_file_path, id);
			}
			// An id file that cannot be read stops the request instead of sending the id "xt_null".
			String id = readFileData(id_file_path);
			if(id == null)
				throw new IllegalStateException("cannot read "+id_file_path);
			userId = "xt_"+id;
			pwd = "";
		 	}
		return userId;
	}
	String getPwd(){
		String pwd = ui.getConfig().getPasswordMd5();
		// Free mode always sends an empty password, paired with the generated id from getUserId.
		if(PMClientUI.free){
			pwd = "";
		}
		return pwd;
		
	}

	void saveFile(String path, String content) {
		FileOutputStream fos = null;
		// path must have a parent directory part, since dir is used without a null check; for
		// "./cnf/id" the folder "./cnf" is created first, and write errors are printed rather than
		// thrown.
		File dir = new File(path).getParentFile();
		if(!dir.exists())dir.mkdirs();
		try {
			fos = new FileOutputStream(path);
			fos.write(content.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				if(fos!=null)fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	
	
	String  readFileData(String path) {
		String content = null;
		FileInputStream fis = null;
		DataInputStream dis = null;
		try{
			File file = new File(path);
			fis = new FileInputStream(file);
			dis = new DataInputStream(fis);
			// The buffer is sized from file.length() and readFully must fill it exactly: an empty
			// file gives an empty string, and a file that is shorter at read time throws, which
			// ends in null.
			byte[] data = new byte[(int) file.length()];
			dis.readFully(data);
			content = new String(data,"utf-8");
		}catch(Exception e){
			// an unreadable file yields null
		}finally{
			try {
				// Closing the DataInputStream also closes the FileInputStream it wraps.
				if(dis!=null)dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return content;
	}

	
	
}
