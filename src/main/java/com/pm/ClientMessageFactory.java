/*
 * Builds request maps for the mapping service and turns lists of reply maps into objects. Every
 * request starts from getMessage, which sets the message type and the user's credentials, and each
 * builder then adds its own fields. The two list readers create one object per reply map, fill it
 * through fromHashObject and keep the reply order.
 */
package com.pm;

import app.endpoint.MapRule;
import app.endpoint.NodeInfo;

import java.util.ArrayList;
import java.util.List;

import serialize.HashObject;

/**
 * Builds the service requests and reads the lists of its replies.
 */
public class ClientMessageFactory {

	/**
	 * Shared base of every request; a builder needing another message type puts it under the same
	 * type key afterward.
	 */
	static HashObject getMessage(int type, String userId, String pwd) {
		HashObject ho = new HashObject();
		ho.putObject(Constant.Key_Type, type);
		ho.putObject(Constant.Key_UserId, userId);
		ho.putObject(Constant.Key_Password, pwd);
		return ho;
	}

	public static HashObject getGetMapServerMessage(String userId, String pwd, int protocol) {
		HashObject ho = getMessage(Constant.type_GetMapServerList, userId, pwd);
		ho.putObject(Constant.Key_Protocol, protocol);
		return ho;
	}

	public static HashObject getGetMapRuleListMessage(String userId, String pwd, int protocol, String clientType) {
		HashObject ho = getMessage(Constant.type_GetMapRuleList, userId, pwd);
		ho.putObject(Constant.Key_Protocol, protocol);
		ho.putObject(Constant.Key_ClientType, clientType);
		return ho;
	}

	public static HashObject getAddMapRuleMessage(String userId, String pwd, String dstAddress, int dstPort, int protocol, int mapServerId, int type, String domainName, String name, String domainNamePrefix) {
		HashObject ho = getMessage(Constant.type_AddMapRule, userId, pwd);
		ho.putObject(Constant.Key_DstAddress, dstAddress);
		ho.putObject(Constant.Key_DstPort, dstPort);
		ho.putObject(Constant.Key_Protocol, protocol);
		ho.putObject(Constant.Key_MapServerId, mapServerId);
		ho.putObject(Constant.Key_MapType, type);
		ho.putObject(Constant.Key_DomainName, domainName);
		ho.putObject(Constant.Key_Name, name);
		ho.putObject(Constant.Key_DomainNamePrefix, domainNamePrefix);
		return ho;
	}

	public static HashObject getUpdateMapRuleMessage(String userId, String pwd, String dstAddress, int dstPort, int protocol, int mapServerId, int type, String domainName, String name, int mapId, String domainNamePrefix) {
		// Reuses the add-rule builder for all shared fields, then puts the update type under the
		// type key set by getMessage and adds the rule id, so only those two keys distinguish it.
		HashObject ho = getAddMapRuleMessage(userId, pwd, dstAddress, dstPort, protocol, mapServerId, type, domainName, name, domainNamePrefix);
		ho.putObject(Constant.Key_Type, Constant.type_UpdateMapRule);
		ho.putObject(Constant.Key_MapId, mapId);
		return ho;
	}

	/**
	 * Carries nothing beyond the credentials and the id of the rule to remove.
	 */
	public static HashObject getRemoveMapRuleMessage(String userId, String pwd, int mapRuleId) {
		HashObject ho = getMessage(Constant.type_RemoveMapRule, userId, pwd);
		ho.putObject(Constant.Key_MapId, mapRuleId);
		return ho;
	}

	/**
	 * An empty input gives an empty result; each call returns a new ArrayList the caller may
	 * change.
	 */
	public static List<NodeInfo> getMapServerListHashObject(List<HashObject> list) {
		List<NodeInfo> servers = new ArrayList<NodeInfo>();
		for(HashObject ho : list){
			NodeInfo server = new NodeInfo();
			server.fromHashObject(ho);
			servers.add(server);
		}
		return servers;
	}

	public static List<MapRule> getRuleListHashObject(List<HashObject> list) {
		List<MapRule> rules = new ArrayList<MapRule>();
		for(HashObject ho : list){
			MapRule rule = new MapRule();
			rule.fromHashObject(ho);
			rules.add(rule);
		}
		return rules;
	}
}
