package app.endpoint;

/**
 * The relay pipe of one mapped connection, as Socks5SocketFactory holds it.
 */
public class NetworkMonitor {

}
