/*
 * Checks that NetworkMonitor keeps separate byte counts for each protocol and direction and sums
 * them correctly.
 */
package dstAddress.SessionEvents.SessionEvents;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.DatagramPacket;
import org.junit.jupiter.api.Test;

class NetworkMonitorTest {

	@Test
	void countsEachProtocolAndDirection() {
		NetworkMonitor m = new NetworkMonitor();
		m.onTcpSent(new byte[5]);
		m.onTcpReceived(new byte[3]);
		// Only the packet length of 7 counts, not its 100-byte buffer: sent is 5+1 TCP plus 7 UDP,
		// which is 13; received is 3+20, which is 23; the total is 36.
		m.onUdpSent(new DatagramPacket(new byte[100], 10, 7));
		m.onUdpReceived(new DatagramPacket(new byte[20], 20));
		m.onTcpSent(new byte[1]);
		assertEquals(6, m.sendTCP());
		assertEquals(7, m.sendUDP());
		assertEquals(13, m.totalSent());
		assertEquals(23, m.totalReceived());
		assertEquals(36, m.total());
	}
}
