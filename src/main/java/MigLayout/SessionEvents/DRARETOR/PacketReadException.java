package MigLayout.SessionEvents.DRARETOR;

import java.io.IOException;

/**
 * A packet could not be read: the connection is closed or the buffer is too small.
 */
public class PacketReadException extends IOException {

	private static final long serialVersionUID = 1L;

	public PacketReadException(String message) {
		super(message);
	}

}
