package dstAddress.config;

import java.net.SocketException;

/**
 * A proxy failure as the socket factories report it.
 */
public class mapServer extends SocketException {

	private static final long serialVersionUID = 1L;

	public mapServer(String message) {
		super(message);
	}

}
