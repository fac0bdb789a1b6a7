package org.telveto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the ICMP library's ping: runs the system ping (iputils) once and reads its answer. */
public class IcmpPingUtil {

	private static final Pattern REPLY = Pattern.compile("bytes from ([^:\\s]+).*time=([\\d.]+) ms");
	private static final Pattern FROM = Pattern.compile("^From (\\S+) icmp_seq=\\d+ (.*)$");

	public static IcmpPingRequest createIcmpPingRequest() {
		return new IcmpPingRequest();
	}

	public static IcmpPingResponse executePingRequest(IcmpPingRequest request) {
		long start = System.currentTimeMillis();
		String error = "timeout";
		String host = request.host;
		try {
			Process ping = new ProcessBuilder("ping", "-n", "-c", "1", "-t", "" + request.ttl,
					"-W", "" + Math.max(1, (request.timeout + 999) / 1000), "-s", "" + request.packetSize,
					request.host).redirectErrorStream(true).start();
			String last = null;
			try (BufferedReader out = new BufferedReader(new InputStreamReader(ping.getInputStream()))) {
				for (String line; (line = out.readLine()) != null;) {
					Matcher m = REPLY.matcher(line);
					if (m.find()) {
						return new IcmpPingResponse(m.group(1), true, Math.round(Double.parseDouble(m.group(2))), null);
					}
					m = FROM.matcher(line);
					if (m.find()) {
						host = m.group(1);
						error = m.group(2).contains("Time to live exceeded") ? "ttl exceeded" : m.group(2);
					}
					if (!line.isBlank()) {
						last = line;
					}
				}
			}
			if (ping.waitFor() > 1 && last != null) {
				error = last;
			}
		} catch (IOException | InterruptedException e) {
			error = e.toString();
		}
		return new IcmpPingResponse(host, false, System.currentTimeMillis() - start, error);
	}

	public static String formatResponse(IcmpPingResponse response) {
		if (response.getSuccessFlag()) {
			return "reply from " + response.getHost() + ": time=" + response.getRtt() + " ms";
		}
		return response.getHost() + ": " + response.getErrorMessage();
	}
}
