package com.pm;

import app.endpoint.MapRule;
import app.endpoint.NodeInfo;

import com.pm.ui.PMClientUI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * The live client of one TCP rule. It holds a control connection to the rule's map server, sending
 * "MAP ruleId"; the server opens the rule's public port and sends one line with a connect id for
 * each public connection, which the rule's MapAClient relays. A lost connection is retried each second.
 */
public class PortMapClient extends Thread {
	PMClientUI ui;
	MapRule mapRule;
	NodeInfo server;
	Socket socket;
	volatile boolean closed = false;

	public PortMapClient(PMClientUI ui, MapRule mapRule, NodeInfo server) {
		this.ui = ui;
		this.mapRule = mapRule;
		this.server = server;
		setDaemon(true);
		start();
	}

	public void run() {
		while(!closed){
			try {
				socket = new Socket(server.getAddress(), server.getPort());
				if(closed){
					socket.close();
				}
				socket.getOutputStream().write(("MAP " + mapRule.getId() + "\n").getBytes("utf-8"));
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "utf-8"));
				String line;
				while((line = in.readLine()) != null){
					MapAClient client = ui.getMapAClientManager().getMapAClient(mapRule.getId());
					client.pmClient = this;
					client.createNewConnect(Long.parseLong(line), client.getMapRule().getDstAddress(), client.getMapRule().getDstPort());
				}
				socket.close();
			} catch (IOException e) {
				if(!closed){
					e.printStackTrace();
				}
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	void close() {
		closed = true;
		try {
			if(socket != null)socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
