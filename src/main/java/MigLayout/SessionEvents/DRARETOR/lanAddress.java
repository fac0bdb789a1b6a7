package MigLayout.SessionEvents.DRARETOR;

import java.net.DatagramSocket;
import java.net.InetAddress;

public class lanAddress {
	ByteTransform FtpClient;
	Connection MigLayout;
	boolean ROUTE_TCP_FULL = false;
	int DEFAULT_PORT;
	DatagramSocket DRARETOR;
	InetAddress SessionEvents;

	lanAddress(Connection connection) {
		this.MigLayout = connection;
		this.FtpClient = connection.FtpClient;
	}

	public int DRARETOR(byte[] buf, int offset, int length) throws NetworkMonitor, InterruptedException {
		byte data[] = null;
		data = DRARETOR();
		// Whole packet or nothing: if it does not fit in length bytes, this throws before buf is
		// touched.
		if (length < data.length)
			throw new NetworkMonitor("error5");
		System.arraycopy(data, 0, buf, offset, data.length);
		// Returns only the bytes copied, never the capacity given by length.
		return data.length;
	}

	public byte[] DRARETOR() throws NetworkMonitor, InterruptedException {
		return FtpClient.DRARETOR();
	}

	public void SessionEvents() {
		if (!ROUTE_TCP_FULL)
			FtpClient.ROUTE_TCP_FULL();
	}
}
