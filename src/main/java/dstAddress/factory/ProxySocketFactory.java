/*
 * Holds the proxy address, login, destination and timeout for subclasses that make the proxied
 * sockets. The host-name createSocket forms resolve the name locally and hand off to the
 * InetAddress forms. The four-argument form builds its socket with createSocket(), binds it, then
 * connects it. configure(Object) routes a value to a setter by its runtime type, and every setter
 * returns this for chaining.
 */
package dstAddress.factory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.SocketFactory;

/**
 * Base of the proxy socket factories: proxy address, credentials, destination and timeout.
 */
public abstract class ProxySocketFactory extends SocketFactory implements ProxyFactory {

	private InetAddress			proxyHost;
	private int					proxyPort;
	private String				username;
	private char[]				password;
	private InetSocketAddress	dstAddress;
	private long				timeout;

	public ProxySocketFactory(SocketAddress address) {
		// The address must be an InetSocketAddress, or the cast throws ClassCastException.
		this(((InetSocketAddress) address).getAddress(), ((InetSocketAddress) address).getPort());
	}

	public ProxySocketFactory(InetAddress address, int port) {
		proxyHost = address;
		proxyPort = port;
	}

	public abstract ProxyFactory createProxyFactory();

	public abstract ProxyFactory createSocks5Factory();

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		// InetAddress.getByName resolves here, so an unknown host fails with UnknownHostException
		// before any socket exists.
		return createSocket(InetAddress.getByName(host), port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return createSocket(InetAddress.getByName(host), port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
			throws IOException {
		Socket socket = createSocket();
		// Bound before connecting, since a connected socket cannot be bound.
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(address, port));
		return socket;
	}

	/**
	 * Takes a String as user, char[] as password, InetSocketAddress as destination, InetAddress as
	 * proxy host, Integer as proxy port and Long as timeout.
	 */
	@Override
	public ProxyFactory configure(Object value) {
		if (value instanceof String)
			return configure((String) value);
		if (value instanceof char[])
			return configure((char[]) value);
		if (value instanceof InetSocketAddress)
			return configure((InetSocketAddress) value);
		if (value instanceof InetAddress)
			return configure((InetAddress) value);
		// Boxing decides the meaning: Integer 1080 sets the proxy port, while Long 1080L sets the
		// timeout.
		if (value instanceof Integer)
			return configure(((Integer) value).intValue());
		if (value instanceof Long)
			return configure(((Long) value).longValue());
		// Any other type, and null, is ignored and leaves the settings unchanged.
		return this;
	}

	public ProxySocketFactory configure(String username) {
		this.username = username;
		return this;
	}

	public ProxySocketFactory configure(char[] password) {
		this.password = password;
		return this;
	}

	public ProxySocketFactory configure(InetSocketAddress dstAddress) {
		this.dstAddress = dstAddress;
		return this;
	}

	public ProxySocketFactory configure(InetAddress proxyHost) {
		this.proxyHost = proxyHost;
		return this;
	}

	public ProxySocketFactory configure(int proxyPort) {
		this.proxyPort = proxyPort;
		return this;
	}

	public ProxySocketFactory configure(long timeout) {
		this.timeout = timeout;
		return this;
	}

	public String getUsername() {
		return username;
	}

	public char[] getPassword() {
		return password;
	}

	public InetSocketAddress dstAddress() {
		return dstAddress;
	}

	public InetAddress proxyHost() {
		return proxyHost;
	}

	public int proxyPort() {
		return proxyPort;
	}

	public long getTimeout() {
		return timeout;
	}

}
