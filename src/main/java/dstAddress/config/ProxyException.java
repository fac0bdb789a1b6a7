package dstAddress.config;

import java.io.IOException;

/**
 * The SOCKS5 proxy refused the greeting, the login or the connect request.
 */
public class ProxyException extends IOException {

	private static final long serialVersionUID = 1L;

	public ProxyException(String message) {
		super(message);
	}

}
