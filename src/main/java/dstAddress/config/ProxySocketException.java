package dstAddress.config;

import java.net.SocketException;

/**
 * A proxy failure as the socket factories report it.
 */
public class ProxySocketException extends SocketException {

	private static final long serialVersionUID = 1L;

	public ProxySocketException(String message) {
		super(message);
	}

}
