package com.pm;

import app.endpoint.MapRule;
import app.endpoint.NodeInfo;

import com.pm.ui.PMClientUI;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps one running PortMapClient per TCP rule.
 */
public class PortMapClientManager {

	HashMap<Integer, PortMapClient> clientTable = new HashMap<Integer, PortMapClient>();

	PMClientUI ui;

	public PortMapClientManager(PMClientUI ui) {
		this.ui = ui;
	}

	/**
	 * Starts a client for each new rule, restarts one whose map server changed and stops those
	 * whose rule is gone.
	 */
	public synchronized void update(List<MapRule> list) throws Exception {
		List<NodeInfo> serverList = ui.getControlClient().loadServerList();
		HashMap<Integer, PortMapClient> table = new HashMap<Integer, PortMapClient>();
		for(MapRule rule : list){
			if(rule.getProtocol() != MapRule.PROTOCOL_TCP){
				continue;
			}
			PortMapClient client = clientTable.remove(rule.getId());
			if(client != null && client.server.getNodeId() != rule.getMapServerId()){
				client.close();
				client = null;
			}
			for(NodeInfo server : serverList){
				if(client == null && server.getNodeId() == rule.getMapServerId()){
					client = new PortMapClient(ui, rule, server);
				}
			}
			if(client != null){
				table.put(rule.getId(), client);
			}
		}
		for(PortMapClient client : clientTable.values()){
			client.close();
		}
		clientTable = table;
	}
}
