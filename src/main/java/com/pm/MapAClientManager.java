/*
 * Keeps one MapAClient per rule, keyed by rule id, and rebuilds the whole table whenever a new
 * rule list arrives; the table methods synchronize on the manager, so rebuilds and lookups do not
 * interleave.
 */
package com.pm;

import app.endpoint.MapRule;

import com.pm.ui.PMClientUI;

import java.util.HashMap;
import java.util.List;

public class MapAClientManager {
	
	HashMap<Long, MapAClient> clientTable = new HashMap<Long, MapAClient>();
	
	HashMap<Integer, MapAClient> clientGTable = new HashMap<Integer, MapAClient>();
	
	
	PMClientUI ui;

	
	public MapAClientManager(PMClientUI ui) {
		this.ui = ui;
	}

	public synchronized void setMapRuleList(List<MapRule> list) {
		// Clearing first drops clients for rules no longer listed.
		clientTable.clear();
		
		if(list!=null){
		for(MapRule rule: list){
			MapAClient mapAClient = new MapAClient(ui, rule);	
			addMapAClient(rule.getId(), mapAClient);
		}
		}
	}
	
	/**
	 * Scans the list and stops at the first match; an empty list gives false, and the list must
	 * not be null.
	 */
	boolean containsID(long id, List<MapRule> list){
		boolean b = false;
		for(MapRule mapRule:list){
			if(id == mapRule.getId()){
				b = true;
				break;
			}
		}
		return b;
	}
	
	public synchronized void addMapAClient(long mapId, MapAClient mapAClient){
		clientTable.put(mapId, mapAClient);
	}
	synchronized void removeMapAClient(long mapId){
		clientTable.remove(mapId);
	}
	
	synchronized MapAClient getMapAClient(long mapId){
		return clientTable.get(mapId);
	}
	
	
	
}
