/*
 * A command-line loop pings one host over ICMP through IcmpPingUtil and prints each round-trip
 * time, running until the process is stopped.
 */
package seldanex.ui.MonitorScannerHost.FtpClient;

import org.telveto.IcmpPingRequest;
import org.telveto.IcmpPingResponse;
import org.telveto.IcmpPingUtil;

public class PingLoop {
 
	public static void main(String[] args) {
		new PingLoop() ;
	}
	
	// Pings the host once a second and prints the round-trip time.
	PingLoop(){
		// The host comes from the seldanex.pingHost system property and falls back to a built-in
		// address.
		String host = System.getProperty("seldanex.pingHost", "220.181.57.217") ;
		
		IcmpPingRequest request = IcmpPingUtil.createIcmpPingRequest();
		request.setHost(host);
		while ( true ) {
			
			IcmpPingResponse response = new IcmpPingUtil().executePingRequest(request);
			IcmpPingUtil.formatResponse(response);
			System.out.println(response.getRtt()) ; 
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				 
				e.printStackTrace();
			}	
		}
		
	}

}
