package dstAddress.config;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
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
			super.connect(new InetSocketAddress(host, port), timeout);
			try {
				handshake((InetSocketAddress) endpoint);
			} catch (IOException e) {
				close();
				throw e;
			}
		}

		private void handshake(InetSocketAddress target) throws IOException {
			OutputStream out = getOutputStream();
			DataInputStream in = new DataInputStream(getInputStream());
			out.write(user == null ? new byte[] { 5, 1, 0 } : new byte[] { 5, 1, 2 });
			out.flush();
			if (in.readUnsignedByte() != 5)
				throw new ProxyException("not a SOCKS5 proxy");
			int method = in.readUnsignedByte();
			if (method == 2) {
				byte[] name = user.getBytes(StandardCharsets.UTF_8);
				byte[] pass = new String(password).getBytes(StandardCharsets.UTF_8);
				out.write(1);
				out.write(name.length);
				out.write(name);
				out.write(pass.length);
				out.write(pass);
				out.flush();
				in.readUnsignedByte();
				if (in.readUnsignedByte() != 0)
					throw new ProxyException("SOCKS5 authentication failed for user " + user);
			} else if (method != 0) {
				throw new ProxyException("SOCKS5 proxy accepts no offered authentication method");
			}

			out.write(new byte[] { 5, 1, 0 });
			if (target.isUnresolved()) {
				byte[] name = target.getHostString().getBytes(StandardCharsets.US_ASCII);
				out.write(3);
				out.write(name.length);
				out.write(name);
			} else {
				InetAddress address = target.getAddress();
				out.write(address instanceof Inet4Address ? 1 : 4);
				out.write(address.getAddress());
			}
			out.write(target.getPort() >> 8);
			out.write(target.getPort());
			out.flush();

			in.readUnsignedByte();
			int reply = in.readUnsignedByte();
			if (reply != 0)
				throw new ProxyException("SOCKS5 connect to " + target + " failed, reply " + reply);
			in.readUnsignedByte();
			int type = in.readUnsignedByte();
			in.readFully(new byte[(type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()) + 2]);
		}
	}

}
