package org.telveto;

/** Stand-in for the ICMP library's ping response: who answered, whether it was a reply, the time in ms. */
public class IcmpPingResponse {

	private final String host;
	private final boolean successFlag;
	private final long rtt;
	private final String errorMessage;

	IcmpPingResponse(String host, boolean successFlag, long rtt, String errorMessage) {
		this.host = host;
		this.successFlag = successFlag;
		this.rtt = rtt;
		this.errorMessage = errorMessage;
	}

	public String getHost() {
		return host;
	}

	public boolean getSuccessFlag() {
		return successFlag;
	}

	public long getRtt() {
		return rtt;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
