/*
 * Checks that UdpPacketReader returns whole datagrams, places them at the given offset, rejects a
 * packet longer than the given length, and after close both fails to receive and closes the
 * socket.
 */
package MigLayout.SessionEvents.DRARETOR;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import org.junit.jupiter.api.Test;

class UdpPacketReaderTest {

	@Test
	void readsWholePacketsUntilClosed() throws Exception {
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		UdpPacketReader reader = new UdpPacketReader(new Connection(socket));
		try (DatagramSocket peer = new DatagramSocket()) {
			// Three ASCII datagrams of 3, 7 and 12 bytes; the peer closes once they are sent.
			for (String s : new String[] { "one", "two-two", "far too long" })
				peer.send(new DatagramPacket(s.getBytes(), s.length(), socket.getLocalSocketAddress()));
		}
		assertArrayEquals("one".getBytes(), reader.receive());
		byte[] buf = new byte[9];
		// 7 bytes land at offset 2 of the 9-byte buffer, leaving the first two bytes zero.
		assertEquals(7, reader.receive(buf, 2, 7));
		assertArrayEquals("\0\0two-two".getBytes(), buf);
		// The 12-byte third packet cannot fit in 9 bytes, so it is an error, not a truncated read.
		assertThrows(PacketReadException.class, () -> reader.receive(buf, 0, 9));

		reader.close();
		assertThrows(PacketReadException.class, reader::receive);
		assertTrue(socket.isClosed());
	}
}
