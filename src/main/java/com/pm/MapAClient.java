/*
 * Holds one mapping rule together with the UI, and for each incoming connection id starts a new
 * MapAClientProcess with that rule and the given destination address and port.
 */
package com.pm;

import app.endpoint.MapRule;

import com.pm.ui.PMClientUI;

public class MapAClient {
	
	PortMapClient pmClient;
	MapRule mapRule;
	PMClientUI ui;
	boolean mapG = false;

	public MapAClient(PMClientUI ui, MapRule mapRule) {
		this.pmClient = pmClient;
		this.mapRule = mapRule;
		this.ui = ui;
	}
	
	
	void createNewConnect(long mapConnectId,String dstAddress, int dstPort) {
		new MapAClientProcess(ui, this, mapConnectId, mapRule, dstAddress, dstPort);
	}

	public MapRule getMapRule() {
		return mapRule;
	}

	public void setMapRule(MapRule mapRule) {
		this.mapRule = mapRule;
	}

	public boolean isMapG() {
		return mapG;
	}

	public void setMapG(boolean mapG) {
		this.mapG = mapG;
	}

	
	
	
}
