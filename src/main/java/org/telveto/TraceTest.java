/*
 * Runs one ICMP trace route from the constructor and logs each hop in ascending TTL order,
 * stopping after the first successful reply.
 */
package org.telveto;

import java.util.TreeMap;

import seldanex.Logger;

public class TraceTest {

	public static void main(String[] args) {
		
		new TraceTest();
	}

	TraceTest() {
		IcmpTraceRouteRequest request = new IcmpTraceRouteRequest();
		request.setHost(System.getProperty("trace.host", "203.0.113.10"));
		request.setTtl(32);
		request.setTimeout(2000);
		request.setPacketSize(64);

		IcmpTraceRouteResponse response = IcmpTraceRouteUtil
				.executeTraceRoute(request);
		
		TreeMap<Integer, IcmpPingResponse> responseMap = response.getTtlToResponseMap();
		
		// TreeMap keys iterate in ascending order, so hops are logged nearest first; the loop ends
		// at the first hop whose reply succeeded.
		for (int ttl : responseMap.keySet()) {
			IcmpPingResponse rp = responseMap.get(ttl);
			String addrssd = rp.getHost();
			if(rp.getSuccessFlag()){
				Logger.logMessage("bbb " + ttl + " "+ addrssd + " rtt " + rp.getRtt());
				break;
			}
			
			String error = rp.getErrorMessage(); 
			
			if (error.toLowerCase().contains("timeout")) {
				Logger.logMessage(ttl + " 超时");
			} else {
				Logger.logMessage(ttl + " " + addrssd + " rtt " + rp.getRtt()
						+ " " );
			}
		}
	}

}
