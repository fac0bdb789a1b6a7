/*
 * Keeps a registry of client sessions keyed by id, plus four named groups of listeners, and passes
 * session events on to them. createSession takes the next id from a counter shared by every
 * registry instance. It gives the new SocketSession the same session map the registry holds, then
 * stores the session there. Each on* method forwards its event to every listener of that kind, in
 * HashMap order, which is unspecified. Listeners are keyed by name, so a second registration under
 * the same name replaces the first.
 */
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

public class DefaultSessionRegistry implements SessionRegistry {
    /**
     * Static and pre-incremented, so the first session gets id 1 and ids keep rising across all
     * registries.
     */
    private static int lastId = 0;
    private Map<Long, ClientSession> SessionEvents = new HashMap<>();

    private Map<String, SessionOpenListener> openListeners = new HashMap<>();
    private Map<String, SessionCloseListener> closeListeners = new HashMap<>();
    private Map<String, MessageListener> messageListeners = new HashMap<>();
    private Map<String, ErrorListener> errorListeners = new HashMap<>();

    @Override
    public ClientSession createSession(Socket socket) {
        // The session receives a reference to the registry's own map, not a separate one.
        ClientSession session = new SocketSession(++lastId, socket, SessionEvents);
        SessionEvents.put(session.getId(), session);
        return session;
    }

    @Override
    public ClientSession getSession(long sessionId) {
        return SessionEvents.get(sessionId);
    }

    @Override
    public void onSessionOpened(ClientSession session) throws SessionEventException {
        // A SessionEventException from one listener ends the loop, so listeners not yet visited
        // are skipped.
        for (SessionOpenListener listener : openListeners.values()) {
            listener.onSessionOpened(session);
        }
    }

    @Override
    public void onMessage(ClientSession session, Message message) throws SessionEventException {
        for (MessageListener listener : messageListeners.values()) {
            listener.onMessage(session, message);
        }
    }

    @Override
    public void onError(ClientSession session, Exception error) {
        for (ErrorListener listener : errorListeners.values()) {
            listener.onError(session, error);
        }
    }

    @Override
    public void onSessionClosed(ClientSession session) {
        for (SessionCloseListener listener : closeListeners.values()) {
            listener.onSessionClosed(session);
        }
    }

    @Override
    public void removeListener(String name) {
        // Names absent from a map are ignored, so this also works for listeners added under only
        // some kinds.
        removeMessageListener(name);
        removeErrorListener(name);
        removeCloseListener(name);
        removeSessionListener(name);
    }

    @Override
    public void addListener(String name, SessionListener listener) {
        // The listener must implement all four interfaces. The casts run in this order, so a
        // ClassCastException on a later one leaves the earlier registrations in place.
        addMessageListener(name,(MessageListener) listener);
        addErrorListener(name,(ErrorListener) listener);
        addCloseListener(name,(SessionCloseListener) listener);
        addSessionListener(name,(SessionOpenListener) listener);
    }

    @Override
    public Map<Long, ClientSession> getSessions() {
        // Returns the live map, so callers see and can change the registry's sessions.
        return SessionEvents;
    }

    @Override
    public SessionRegistry addCloseListener(String name, SessionCloseListener listener) {
        closeListeners.put(name, listener);
        return this;
    }

    @Override
    public SessionRegistry addSessionListener(String name, SessionOpenListener listener) {
        openListeners.put(name, listener);
        return this;
    }

    @Override
    public SessionRegistry addMessageListener(String name, MessageListener listener) {
        messageListeners.put(name, listener);
        return this;
    }

    @Override
    public SessionRegistry addErrorListener(String name, ErrorListener listener) {
        errorListeners.put(name, listener);
        return this;
    }

    public SessionCloseListener removeCloseListener(String name) {
        // Returns the removed listener, or null if none had this name.
        return closeListeners.remove(name);
    }

    public SessionOpenListener removeSessionListener(String name) {
        return openListeners.remove(name);
    }

    public MessageListener removeMessageListener(String name) {
        return messageListeners.remove(name);
    }

    public ErrorListener removeErrorListener(String name) {
        return errorListeners.remove(name);
    }
}
