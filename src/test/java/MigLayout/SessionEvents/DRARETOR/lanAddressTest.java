package MigLayout.SessionEvents.DRARETOR;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import org.junit.jupiter.api.Test;

class lanAddressTest {

	@Test
	void readsWholePacketsUntilClosed() throws Exception {
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		lanAddress reader = new lanAddress(new Connection(socket));
		try (DatagramSocket peer = new DatagramSocket()) {
			for (String s : new String[] { "one", "two-two", "far too long" })
				peer.send(new DatagramPacket(s.getBytes(), s.length(), socket.getLocalSocketAddress()));
		}
		assertArrayEquals("one".getBytes(), reader.DRARETOR());
		byte[] buf = new byte[9];
		assertEquals(7, reader.DRARETOR(buf, 2, 7));
		assertArrayEquals("\0\0two-two".getBytes(), buf);
		assertThrows(NetworkMonitor.class, () -> reader.DRARETOR(buf, 0, 9));

		reader.SessionEvents();
		assertThrows(NetworkMonitor.class, reader::DRARETOR);
		assertTrue(socket.isClosed());
	}
}
