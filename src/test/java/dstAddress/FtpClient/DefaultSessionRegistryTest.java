/*
 * Tests that DefaultSessionRegistry gives accepted sockets sessions with distinct ids that can be
 * looked up again. It also checks that the registry forwards open, message, error and close events
 * to a listener registered under a key, and stops once that key is removed. A Recorder logs each
 * callback as a string, so one list comparison checks both which events arrived and in what order.
 */
package dstAddress.FtpClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dstAddress.FtpClient.SessionEvents.ErrorListener;
import dstAddress.FtpClient.SessionEvents.MessageListener;
import dstAddress.FtpClient.SessionEvents.SessionCloseListener;
import dstAddress.FtpClient.SessionEvents.SessionOpenListener;
import dstAddress.FtpClient.message.Message;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DefaultSessionRegistryTest {

	/**
	 * Implements all four listener interfaces, so one registration under one key sees every event
	 * kind; each entry is the event kind followed by the session id.
	 */
	static class Recorder implements SessionOpenListener, MessageListener, ErrorListener, SessionCloseListener {
		final List<String> events = new ArrayList<>();

		public void onSessionOpened(ClientSession s) { events.add("opened " + s.getId()); }
		public void onMessage(ClientSession s, Message m) { events.add("message " + s.getId()); }
		public void onError(ClientSession s, Exception e) { events.add("error " + s.getId()); }
		public void onSessionClosed(ClientSession s) { events.add("closed " + s.getId()); }
	}

	@Test
	void sessionsAndListeners() throws Exception {
		// Port 0 on loopback lets the system choose a free port; both clients connect before any
		// accept, so the backlog of 50 holds them until the registry accepts them.
		try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
				Socket c1 = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket c2 = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
			DefaultSessionRegistry registry = new DefaultSessionRegistry();
			// Each accepted server-side socket becomes its own session, so a and b must get
			// different ids.
			ClientSession a = registry.createSession(server.accept());
			ClientSession b = registry.createSession(server.accept());
			assertNotEquals(a.getId(), b.getId());
			assertSame(b, registry.getSession(b.getId()));
			assertEquals(2, registry.getSessions().size());

			Recorder r = new Recorder();
			registry.addListener("r", r);
			registry.onSessionOpened(a);
			registry.onMessage(a, new Message());
			registry.onError(b, new Exception());
			registry.onSessionClosed(b);
			// After removal the recorder must see nothing more, so the expected list ends with the
			// close of b and omits the last two calls.
			registry.removeListener("r");
			registry.onSessionOpened(b);
			registry.onSessionClosed(a);
			assertEquals(List.of("opened " + a.getId(), "message " + a.getId(), "error " + b.getId(),
					"closed " + b.getId()), r.events);
		}
	}
}
