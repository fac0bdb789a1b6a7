/*
 * Runs a loopback echo server and checks that Socks5SocketFactory reaches it through a SOCKS5
 * proxy whose port and user come from the Servers test settings. A line written to the socket must
 * come back unchanged in three cases: a socket created connected, one connected later, and one
 * made by a copied factory. A wrong password must surface as ProxySocketException naming the user.
 */
package dstAddress.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dstAddress.config.ProxyConfig;
import dstAddress.config.ProxySocketException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testsupport.Servers;

class Socks5SocketFactoryTest {

	static final InetAddress LO = InetAddress.getLoopbackAddress();
	static ServerSocket echo;

	/**
	 * The acceptor loop ends when stopEcho closes the server and accept throws; each client gets
	 * its own thread that copies input to output until the peer closes.
	 */
	@BeforeAll
	static void startEcho() throws IOException {
		echo = new ServerSocket(0, 50, LO);
		Thread t = new Thread(() -> {
			try {
				while (true) {
					Socket c = echo.accept();
					new Thread(() -> {
						try (c) {
							c.getInputStream().transferTo(c.getOutputStream());
						} catch (IOException e) {
						}
					}).start();
				}
			} catch (IOException e) {
			}
		});
		// A daemon thread, so the endless accept loop cannot keep the JVM running after the tests.
		t.setDaemon(true);
		t.start();
	}

	@AfterAll
	static void stopEcho() throws IOException {
		echo.close();
	}

	static Socks5SocketFactory factory(String password) {
		int port = Servers.port("SOCKS_PORT");
		return new Socks5SocketFactory(LO, port,
				new ProxyConfig("127.0.0.1", port, Servers.get("SOCKS_USER"), password.toCharArray(), 5000));
	}

	static String echoLine(Socket s, String line) throws IOException {
		try (s) {
			// The remote port is the proxy's rather than the echo server's, which shows the
			// connection went through the proxy.
			assertEquals(Servers.port("SOCKS_PORT"), s.getPort());
			s.getOutputStream().write((line + "\n").getBytes());
			// readLine blocks until the echoed newline arrives; try-with-resources then closes the
			// socket.
			return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		}
	}

	@Test
	void connectsThroughTheProxy() throws IOException {
		Socks5SocketFactory factory = factory(Servers.get("SOCKS_PASSWORD"));
		assertEquals("one", echoLine(factory.createSocket(LO, echo.getLocalPort()), "one"));

		// The socket starts unconnected, and the later connect must still go through the proxy, as
		// echoLine checks by port.
		Socket unconnected = factory.createSocket();
		unconnected.connect(new InetSocketAddress(LO, echo.getLocalPort()));
		assertEquals("two", echoLine(unconnected, "two"));

		// The factory built by createProxyFactory must work the same way as the one it came from.
		Socks5SocketFactory copy = (Socks5SocketFactory) factory.createProxyFactory();
		assertEquals("three", echoLine(copy.createSocket(LO, echo.getLocalPort()), "three"));
	}

	@Test
	void wrongPasswordFailsAsProxySocketException() {
		ProxySocketException e = assertThrows(ProxySocketException.class, () -> factory("wrong").createSocket(LO, echo.getLocalPort()));
		assertEquals("SOCKS5 authentication failed for user " + Servers.get("SOCKS_USER"), e.getMessage());
	}
}
