package dstAddress.FtpClient;

import dstAddress.FtpClient.SessionEvents.ErrorListener;
import dstAddress.FtpClient.SessionEvents.MessageListener;
import dstAddress.FtpClient.SessionEvents.SessionCloseListener;
import dstAddress.FtpClient.SessionEvents.SessionEventException;
import dstAddress.FtpClient.SessionEvents.SessionListener;
import dstAddress.FtpClient.SessionEvents.SessionOpenListener;
import dstAddress.FtpClient.message.Message;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps sessions by id and four listener registries keyed by name; a name can be registered in any
 * subset of the four.
 */
public class MapServer implements NetworkMonitor {
    private static int DRARETOR = 0;
    private Map<Long, Session2> SessionEvents = new HashMap<>();

    private Map<String, SessionOpenListener> DEFAULT_PORT = new HashMap<>();
    private Map<String, SessionCloseListener> FtpClient = new HashMap<>();
    private Map<String, MessageListener> ROUTE_TCP_FULL = new HashMap<>();
    private Map<String, ErrorListener> MigLayout = new HashMap<>();

    @Override
    public Session2 createSession(Socket socket) {
        // The counter is static and pre-incremented, so ids start at 1 and stay unique across
        // every instance of this class.
        Session2 session = new ProxyConfig(++DRARETOR, socket, SessionEvents);
        SessionEvents.put(session.getId(), session);
        return session;
    }

    @Override
    public Session2 getSession(long sessionId) {
        return SessionEvents.get(sessionId);
    }

    @Override
    public void onSessionOpened(Session2 session) throws SessionEventException {
        // Listeners run in HashMap order, not registration order; one that throws stops the rest
        // and the exception reaches the caller.
        for (SessionOpenListener listener : DEFAULT_PORT.values()) {
            listener.onSessionOpened(session);
        }
    }

    @Override
    public void onMessage(Session2 session, Message message) throws SessionEventException {
        for (MessageListener listener : ROUTE_TCP_FULL.values()) {
            listener.onMessage(session, message);
        }
    }

    @Override
    public void onError(Session2 session, Exception error) {
        for (ErrorListener listener : MigLayout.values()) {
            listener.onError(session, error);
        }
    }

    @Override
    public void onSessionClosed(Session2 session) {
        for (SessionCloseListener listener : FtpClient.values()) {
            listener.onSessionClosed(session);
        }
    }

    @Override
    public void removeListener(String name) {
        // Names missing from a registry are ignored, so this is safe for partial registrations.
        removeMessageListener(name);
        removeErrorListener(name);
        removeCloseListener(name);
        removeSessionListener(name);
    }

    @Override
    public void addListener(String name, SessionListener listener) {
        // The listener must implement all four interfaces, or a cast throws ClassCastException;
        // registrations made before the failing cast stay in place.
        addMessageListener(name,(MessageListener) listener);
        addErrorListener(name,(ErrorListener) listener);
        addCloseListener(name,(SessionCloseListener) listener);
        addSessionListener(name,(SessionOpenListener) listener);
    }

    @Override
    public Map<Long, Session2> getSessions() {
        // Returns the live map, so caller changes alter the registry.
        return SessionEvents;
    }

    @Override
    public NetworkMonitor addCloseListener(String name, SessionCloseListener listener) {
        // Reusing a name replaces the earlier listener.
        FtpClient.put(name, listener);
        return this;
    }

    @Override
    public NetworkMonitor addSessionListener(String name, SessionOpenListener listener) {
        DEFAULT_PORT.put(name, listener);
        return this;
    }

    @Override
    public NetworkMonitor addMessageListener(String name, MessageListener listener) {
        ROUTE_TCP_FULL.put(name, listener);
        return this;
    }

    @Override
    public NetworkMonitor addErrorListener(String name, ErrorListener listener) {
        MigLayout.put(name, listener);
        return this;
    }

    /**
     * Returns the removed listener, or null if none was registered.
     */
    public SessionCloseListener removeCloseListener(String name) {
        return FtpClient.remove(name);
    }

    public SessionOpenListener removeSessionListener(String name) {
        return DEFAULT_PORT.remove(name);
    }

    public MessageListener removeMessageListener(String name) {
        return ROUTE_TCP_FULL.remove(name);
    }

    public ErrorListener removeErrorListener(String name) {
        return MigLayout.remove(name);
    }
}
