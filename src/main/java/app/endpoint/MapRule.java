/*
 * Holds one port-mapping rule as read from a service reply: fromHashObject fills every field and
 * getters expose them, while only the name and destination address and port can be changed
 * afterward. ClientMessageFactory builds one rule per reply entry.
 */
package app.endpoint;

import com.pm.Constant;

import serialize.HashObject;

/**
 * One map rule: the service's public port serverPort on map server mapServerId is relayed to
 * dstAddress:dstPort.
 */
public class MapRule {
	/**
	 * Protocol codes for the protocol field; controlProtocol starts as PROTOCOL_A and, being
	 * static and non-final, is one value shared by every rule.
	 */
	public static final int PROTOCOL_TCP = 1;
	public static final int PROTOCOL_A = 2;
	/** Protocol of the control client. */
	public static int controlProtocol = PROTOCOL_A;

	int id;
	String name;
	int protocol;
	String dstAddress;
	int dstPort;
	int mapServerId;
	int type;
	String domainName;
	String domainNamePrefix;
	int serverPort;

	/**
	 * Overwrites every field from the reply map under the Constant keys; id, protocol, server id,
	 * type, domain fields and server port have no setters, so this is the only way to fill them.
	 */
	public void fromHashObject(HashObject ho) {
		id = ho.getInt(Constant.Key_Id);
		name = ho.getString(Constant.Key_Name);
		protocol = ho.getInt(Constant.Key_Protocol);
		dstAddress = ho.getString(Constant.Key_DstAddress);
		dstPort = ho.getInt(Constant.Key_DstPort);
		mapServerId = ho.getInt(Constant.Key_MapServerId);
		type = ho.getInt(Constant.Key_MapType);
		domainName = ho.getString(Constant.Key_DomainName);
		domainNamePrefix = ho.getString(Constant.Key_DomainNamePrefix);
		serverPort = ho.getInt(Constant.Key_ServerPort);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProtocol() {
		return protocol;
	}

	public String getDstAddress() {
		return dstAddress;
	}

	public void setDstAddress(String dstAddress) {
		this.dstAddress = dstAddress;
	}

	public int getDstPort() {
		return dstPort;
	}

	public void setDstPort(int dstPort) {
		this.dstPort = dstPort;
	}

	public int getMapServerId() {
		return mapServerId;
	}

	public int getType() {
		return type;
	}

	public String getDomainName() {
		return domainName;
	}

	public String getDomainNamePrefix() {
		return domainNamePrefix;
	}

	public int getServerPort() {
		return serverPort;
	}
}
