package MigLayout.SessionEvents.DRARETOR;

import java.net.DatagramSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The payloads a Connection received, in order of arrival.
 */
public class PacketQueue {

	/** Queued once the socket stops receiving; compared by identity. */
	private static final byte[] END = new byte[0];

	private final BlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();
	private final DatagramSocket socket;

	PacketQueue(DatagramSocket socket) {
		this.socket = socket;
	}

	void add(byte[] data) {
		packets.add(data);
	}

	void end() {
		packets.add(END);
	}

	/**
	 * Waits for the next payload.
	 */
	public byte[] take() throws PacketReadException, InterruptedException {
		byte[] data = packets.take();
		if (data == END) {
			packets.add(END);
			throw new PacketReadException("closed");
		}
		return data;
	}

	/**
	 * Closes the socket, which ends the receiving.
	 */
	public void closeSocket() {
		socket.close();
	}

}
