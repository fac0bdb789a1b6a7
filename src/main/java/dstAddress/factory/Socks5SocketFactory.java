/*
 * Creates sockets by delegating to the socket factory obtained from the ProxyConfig held in
 * userId, and rethrows any ProxyException as a ProxySocketException that keeps only its message.
 * The config is set by either constructor or by configure(ProxyConfig), and it must be non-null
 * before any createSocket call. createSocks5Factory builds a new instance that shares the same
 * config and copies the inherited settings into it.
 */
package dstAddress.factory;

import dstAddress.config.ProxyConfig;
import dstAddress.config.ProxyException;
import dstAddress.config.ProxySocketException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class Socks5SocketFactory extends ProxySocketFactory {

	/** The proxy confiuration. */
	private ProxyConfig		userId	= null;

	public Socks5SocketFactory(SocketAddress address, ProxyConfig configuration) {
		super(address);
		userId = configuration;
	}

	public Socks5SocketFactory(InetAddress address, int port, ProxyConfig configuration) {
		super(address, port);
		userId = configuration;
	}

	/**
	 * Create a socks 5 socket.
	 */
	@Override
	public Socket createSocket(InetAddress address, int port) throws IOException {
		try {
			return userId.getSocketFactory().createSocket(address, port);
		} catch (ProxyException e) {
			// ProxyException is rethrown as ProxySocketException carrying only its message.
			throw new ProxySocketException(e.getMessage());
		}
	}

	@Override
	public Socket createSocket() throws IOException {
		try {
			return userId.getSocketFactory().createSocket();
		} catch (ProxyException e) {
			throw new ProxySocketException(e.getMessage());
		}
	}

	@Override
	public ProxyFactory createProxyFactory() {
		// The copy built by createSocks5Factory is configured again with the same ProxyConfig, and
		// the result of that call is returned.
		return createSocks5Factory().configure(userId);
	}

	@Override
	public ProxyFactory createSocks5Factory() {
		Socks5SocketFactory socks5 = new Socks5SocketFactory(proxyHost(), proxyPort(), userId);
		socks5.configure(getUsername())
				.configure(getPassword())
				.configure(dstAddress())
				.configure(proxyHost())
				.configure(proxyPort())
				.configure(getTimeout());
		return socks5;
	}

	public ProxyConfig getConfiguration() {
		return userId;
	}

	/**
	 * Only later createSocket calls on this instance see the new config; copies made earlier keep
	 * the previous reference.
	 */
	public void configure(ProxyConfig configuration) {
		userId = configuration;
	}

}
