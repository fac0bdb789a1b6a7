package org.telveto;

/** Stand-in for the ICMP library's ping request: what IcmpPingUtil hands to the system ping. */
public class IcmpPingRequest {

	String host;
	int ttl = 64;
	int timeout = 1000;
	int packetSize = 56;

	public void setHost(String host) {
		this.host = host;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setPacketSize(int packetSize) {
		this.packetSize = packetSize;
	}
}
