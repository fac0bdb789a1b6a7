package MigLayout.SessionEvents.DRARETOR;

import java.io.IOException;

/**
 * A packet could not be read: the connection is closed or the buffer is too small.
 */
public class NetworkMonitor extends IOException {

	private static final long serialVersionUID = 1L;

	public NetworkMonitor(String message) {
		super(message);
	}

}
