package com.pm;

import app.endpoint.ConnectionListener;

import com.pm.ui.PMClientUI;

import java.util.HashMap;
import java.util.List;

/**
 * Maps rule ids to clients. The methods that touch clientTable are synchronized on this manager.
 */
public class MapAClientManager {
	
	HashMap<Long, MapAClient> clientTable = new HashMap<Long, MapAClient>();
	
	HashMap<Integer, MapAClient> clientGTable = new HashMap<Integer, MapAClient>();
	
	
	PMClientUI ui;

	
	public MapAClientManager(PMClientUI ui) {
		this.ui = ui;
	}

	/**
	 * Replaces all entries. A null list leaves the table empty, and duplicate rule ids keep the
	 * last one.
	 */
	public synchronized void setMapRuleList(List<ConnectionListener> list) {
		clientTable.clear();
		
		if(list!=null){
		for(ConnectionListener rule: list){
			MapAClient mapAClient = new MapAClient(ui, rule);	
			addMapAClient(rule.getId(), mapAClient);
		}
		}
	}
	
	/**
	 * Linear scan that returns false for an empty list. It reads only the given list.
	 */
	boolean containsID(long id, List<ConnectionListener> list){
		boolean b = false;
		for(ConnectionListener mapRule:list){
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
