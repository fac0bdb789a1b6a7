package org.telveto;

/** Stand-in for the ICMP library's trace route: one system ping per ttl until the host replies. */
public class IcmpTraceRouteUtil {

	public static IcmpTraceRouteResponse executeTraceRoute(IcmpTraceRouteRequest request) {
		IcmpTraceRouteResponse response = new IcmpTraceRouteResponse();
		int maxHops = request.ttl;
		for (int ttl = 1; ttl <= maxHops; ttl++) {
			request.ttl = ttl;
			IcmpPingResponse hop = IcmpPingUtil.executePingRequest(request);
			response.getTtlToResponseMap().put(ttl, hop);
			if (hop.getSuccessFlag()) {
				break;
			}
		}
		request.ttl = maxHops;
		return response;
	}
}
