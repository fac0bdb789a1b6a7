/*
 * Runs TraceTest against loopback with standard output captured, and checks that a ping to a host
 * that never answers reports a timeout.
 */
package org.telveto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import testsupport.Servers;

class TraceTestTest {

	@Test
	void traceToLoopbackEndsAtFirstHop() {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The target host is set as a system property before construction; standard output is
		// swapped for a buffer and restored in finally so later tests print normally.
		System.setProperty("trace.host", "127.0.0.1");
		System.setOut(new PrintStream(log, true));
		try {
			new TraceTest();
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString().matches("(?s).* bbb 1 127\\.0\\.0\\.1 rtt \\d+\\s*"), log.toString());
	}

	@Test
	void silentHostTimesOut() {
		IcmpPingRequest request = IcmpPingUtil.createIcmpPingRequest();
		request.setHost(Servers.get("SILENT_HOST"));
		IcmpPingResponse response = IcmpPingUtil.executePingRequest(request);
		assertFalse(response.getSuccessFlag());
		assertTrue(response.getErrorMessage().contains("timeout"), response.getErrorMessage());
	}
}
