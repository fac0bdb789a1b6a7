/*
 * Holds one node's id, address, port, display name, description, domain name and index, with
 * getters and setters. toHashObject and fromHashObject use the same seven Constant keys, so a
 * HashObject written by one can be read back by the other to restore every field.
 */
package app.endpoint;

import com.pm.Constant;

import serialize.HashObject;

public class NodeInfo {
	int nodeId;
	String address;
	int port;
	String displayName;
	String description;
	String domainName;
	int index;
	
	/**
	 * Writes each field under its own Constant key, the same keys fromHashObject reads, so adding
	 * a field means changing both methods.
	 */
	public HashObject toHashObject() {
		HashObject ho = new HashObject();
		ho.putObject(Constant.Key_Id, nodeId);
		ho.putObject(Constant.Key_Address, address);
		ho.putObject(Constant.Key_Port, port);
		ho.putObject(Constant.Key_Name, displayName);
		ho.putObject(Constant.Key_Description, description);
		ho.putObject(Constant.Key_DomainName, domainName);
		ho.putObject(Constant.Key_Index, index);
		return ho;
	}

	/**
	 * Overwrites all seven fields from the given HashObject: nodeId, port and index are read with
	 * getInt and the rest with getString.
	 */
	public void fromHashObject(HashObject ho) {
		nodeId = ho.getInt(Constant.Key_Id);
		address = ho.getString(Constant.Key_Address);
		port = ho.getInt(Constant.Key_Port);
		displayName = ho.getString(Constant.Key_Name);
		description = ho.getString(Constant.Key_Description);
		domainName = ho.getString(Constant.Key_DomainName);
		index = ho.getInt(Constant.Key_Index);
	}
	

	public int getNodeId() {
		return nodeId;
	}


	public void setNodeId(int id) {
		this.nodeId = id;
	}

	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public int getPort() {
		return port;
	}


	public void setPort(int port) {
		this.port = port;
	}


	public String getDisplayName() {
		return displayName;
	}


	public void setDisplayName(String name) {
		this.displayName = name;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getDomainName() {
		return domainName;
	}


	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
