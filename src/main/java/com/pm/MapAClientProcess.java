package com.pm;

import app.endpoint.MapRule;

import com.pm.ui.PMClientUI;

import java.io.IOException;
import java.net.Socket;

/**
 * Relays one public connection: opens a data connection to the map server, sending
 * "CONNECT mapConnectId", and a connection to dstAddress:dstPort, then pumps bytes both ways and
 * closes both when either ends.
 */
public class MapAClientProcess extends Thread {
	PMClientUI ui;
	MapAClient client;
	long mapConnectId;
	MapRule mapRule;
	String dstAddress;
	int dstPort;
	Socket remoteSocket;
	Socket localSocket;

	public MapAClientProcess(PMClientUI ui, MapAClient client, long mapConnectId, MapRule mapRule, String dstAddress, int dstPort) {
		this.ui = ui;
		this.client = client;
		this.mapConnectId = mapConnectId;
		this.mapRule = mapRule;
		this.dstAddress = dstAddress;
		this.dstPort = dstPort;
		setDaemon(true);
		start();
	}

	public void run() {
		try {
			remoteSocket = new Socket(client.pmClient.server.getAddress(), client.pmClient.server.getPort());
			remoteSocket.getOutputStream().write(("CONNECT " + mapConnectId + "\n").getBytes("utf-8"));
			localSocket = new Socket(dstAddress, dstPort);
			new Thread(){
				public void run() {
					pump(remoteSocket, localSocket);
				};
			}.start();
			pump(localSocket, remoteSocket);
		} catch (Exception e) {
			e.printStackTrace();
			close();
		}
	}

	void pump(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// the other side closed
		}
		close();
	}

	void close() {
		try {
			if(remoteSocket != null)remoteSocket.close();
			if(localSocket != null)localSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
