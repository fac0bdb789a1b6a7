package org.telveto;

import java.util.TreeMap;

/** Stand-in for the ICMP library's trace route response: the answer to each ttl. */
public class IcmpTraceRouteResponse {

	private final TreeMap<Integer, IcmpPingResponse> ttlToResponseMap = new TreeMap<>();

	public TreeMap<Integer, IcmpPingResponse> getTtlToResponseMap() {
		return ttlToResponseMap;
	}
}
