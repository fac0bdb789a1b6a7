/*
 * Opens TCP connections through a SOCKS5 proxy. Sockets from getSocketFactory first connect to the
 * proxy with the configured timeout. They then run the handshake: a method greeting, an optional
 * user/password login and a CONNECT request naming the target. An IOException during the handshake
 * closes the socket before it is rethrown.
 */
package dstAddress.config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

import javax.net.SocketFactory;

/**
 * A SOCKS5 proxy (RFC 1928) with user/password login (RFC 1929); a null user offers no login.
 */
public class ProxyConfig {

	private final String	host;
	private final int		port;
	private final String	user;
	private final char[]	password;
	/** Connect timeout to the proxy in milliseconds, 0 waits for ever. */
	private final int		timeout;

	public ProxyConfig(String host, int port, String user, char[] password, int timeout) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.timeout = timeout;
	}

	public SocketFactory getSocketFactory() throws ProxyException {
		return new SocketFactory() {
			@Override
			public Socket createSocket() {
				return new Socks5Socket();
			}

			@Override
			public Socket createSocket(String address, int port) throws IOException {
				// An unresolved address sends the host name to the proxy to resolve, instead of
				// resolving it here.
				return connect(null, InetSocketAddress.createUnresolved(address, port));
			}

			@Override
			public Socket createSocket(InetAddress address, int port) throws IOException {
				return connect(null, new InetSocketAddress(address, port));
			}

			@Override
			public Socket createSocket(String address, int port, InetAddress localAddress, int localPort)
					throws IOException {
				return connect(new InetSocketAddress(localAddress, localPort),
						InetSocketAddress.createUnresolved(address, port));
			}

			@Override
			public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
					throws IOException {
				return connect(new InetSocketAddress(localAddress, localPort), new InetSocketAddress(address, port));
			}
		};
	}

	private Socket connect(SocketAddress local, SocketAddress target) throws IOException {
		Socket socket = new Socks5Socket();
		// Binding has to come before connect, since Socket refuses to bind a connected socket.
		if (local != null)
			socket.bind(local);
		socket.connect(target);
		return socket;
	}

	/**
	 * Connecting goes to the proxy, then asks it for the target.
	 */
	private class Socks5Socket extends Socket {

		@Override
		public void connect(SocketAddress endpoint, int connectTimeout) throws IOException {
			// The first connection goes to the proxy, not to endpoint; endpoint is only named in
			// the handshake.
			super.connect(new InetSocketAddress(host, port), timeout);
			try {
				handshake((InetSocketAddress) endpoint);
			} catch (IOException e) {
				close();
				throw e;
			}
		}

		/**
		 * The proxy reads each message in one piece, so each goes out in one write.
		 */
		private void handshake(InetSocketAddress target) throws IOException {
			OutputStream out = getOutputStream();
			DataInputStream in = new DataInputStream(getInputStream());
			// Greeting: version 5, one method offered, method 0 for no login or 2 for
			// user/password.
			out.write(user == null ? new byte[] { 5, 1, 0 } : new byte[] { 5, 1, 2 });
			if (in.readUnsignedByte() != 5)
				throw new ProxyException("not a SOCKS5 proxy");
			int method = in.readUnsignedByte();
			if (method == 2) {
				byte[] name = user.getBytes(StandardCharsets.UTF_8);
				byte[] pass = new String(password).getBytes(StandardCharsets.UTF_8);
				ByteArrayOutputStream login = new ByteArrayOutputStream();
				login.write(1);
				login.write(name.length);
				login.write(name, 0, name.length);
				login.write(pass.length);
				login.write(pass, 0, pass.length);
				out.write(login.toByteArray());
				// The first reply byte is the login sub-version and is skipped; only the status
				// byte, 0 for success, matters.
				in.readUnsignedByte();
				if (in.readUnsignedByte() != 0)
					throw new ProxyException("SOCKS5 authentication failed for user " + user);
			} else if (method != 0) {
				throw new ProxyException("SOCKS5 proxy accepts no offered authentication method");
			}

			ByteArrayOutputStream request = new ByteArrayOutputStream();
			request.write(5);
			request.write(1);
			request.write(0);
			byte[] address;
			// Address type 3 carries a length-prefixed host name; a resolved address uses type 1
			// for 4 bytes or type 4 for 16 bytes.
			if (target.isUnresolved()) {
				address = target.getHostString().getBytes(StandardCharsets.US_ASCII);
				request.write(3);
				request.write(address.length);
			} else {
				address = target.getAddress().getAddress();
				request.write(address.length == 4 ? 1 : 4);
			}
			request.write(address, 0, address.length);
			// The port is sent big-endian, and write keeps only the low 8 bits, so 8080 (0x1F90)
			// goes out as 31 then 144.
			request.write(target.getPort() >> 8);
			request.write(target.getPort());
			out.write(request.toByteArray());

			in.readUnsignedByte();
			int reply = in.readUnsignedByte();
			if (reply != 0)
				throw new ProxyException("SOCKS5 connect to " + target + " failed, reply " + reply);
			in.readUnsignedByte();
			int type = in.readUnsignedByte();
			// Skips the bound address by its type: 4 bytes, 16 bytes, or for a name a length byte
			// read first, each plus 2 port bytes, so an 11-byte name skips 13.
			in.readFully(new byte[(type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()) + 2]);
		}
	}

}
