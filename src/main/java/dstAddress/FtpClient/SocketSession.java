/*
 * Binds an id and a socket to the session map it was made for. close removes the entry first, so
 * the session leaves the map even when closing the socket throws.
 */
package dstAddress.FtpClient;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;

/**
 * The session on one accepted socket; closing it leaves the registry's map.
 */
public class SocketSession implements ClientSession {
    private final long id;
    private final Socket socket;
    private final Map<Long, ClientSession> sessions;

    public SocketSession(long id, Socket socket, Map<Long, ClientSession> sessions) {
        this.id = id;
        this.socket = socket;
        this.sessions = sessions;
    }

    @Override
    public long getId() {
        return id;
    }

    public void close() throws IOException {
        sessions.remove(id);
        socket.close();
    }
}
