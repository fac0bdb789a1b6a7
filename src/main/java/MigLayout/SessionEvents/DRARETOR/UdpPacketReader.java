/*
 * Receives packets for a connection by taking byte arrays from the connection's PacketQueue,
 * returning them whole or copying them into a caller's buffer.
 */
package MigLayout.SessionEvents.DRARETOR;

import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpPacketReader {
	PacketQueue FtpClient;
	Connection MigLayout;
	boolean socketClosed = false;
	int udpPort;
	DatagramSocket DRARETOR;
	InetAddress SessionEvents;

	UdpPacketReader(Connection connection) {
		this.MigLayout = connection;
		this.FtpClient = connection.FtpClient;
	}

	public int receive(byte[] buf, int offset, int length) throws PacketReadException, InterruptedException {
		byte data[] = null;
		data = receive();
		// A packet longer than length is rejected, not truncated: a 10-byte packet with length 8
		// throws.
		if (length < data.length)
			throw new PacketReadException("error5");
		System.arraycopy(data, 0, buf, offset, data.length);
		// Returns the packet's size, which may be less than length.
		return data.length;
	}

	public byte[] receive() throws PacketReadException, InterruptedException {
		return FtpClient.take();
	}

	public void close() {
		if (!socketClosed)
			FtpClient.closeSocket();
	}
}
