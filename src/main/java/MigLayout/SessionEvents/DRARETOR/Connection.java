package MigLayout.SessionEvents.DRARETOR;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

/**
 * Receives datagrams on a socket in its own thread and queues their payloads; connect the socket
 * to take packets of one peer only.
 */
public class Connection {

	PacketQueue FtpClient;

	public Connection(DatagramSocket socket) {
		FtpClient = new PacketQueue(socket);
		Thread receiver = new Thread(() -> {
			byte[] buf = new byte[65536];
			try {
				while (true) {
					DatagramPacket packet = new DatagramPacket(buf, buf.length);
					socket.receive(packet);
					FtpClient.add(Arrays.copyOf(buf, packet.getLength()));
				}
			} catch (IOException e) {
				FtpClient.end();
			}
		}, "udp-receive");
		receiver.setDaemon(true);
		receiver.start();
	}

}
