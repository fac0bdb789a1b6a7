package dstAddress.FtpClient;

import dstAddress.FtpClient.SessionEvents.ErrorListener;
import dstAddress.FtpClient.SessionEvents.MessageListener;
import dstAddress.FtpClient.SessionEvents.SessionCloseListener;
import dstAddress.FtpClient.SessionEvents.SessionEventException;
import dstAddress.FtpClient.SessionEvents.SessionListener;
import dstAddress.FtpClient.SessionEvents.SessionOpenListener;
import dstAddress.FtpClient.message.Message;
import java.net.Socket;
import java.util.Map;

/**
 * A registry of sessions that hands their events to named listeners.
 */
public interface NetworkMonitor {
    Session2 createSession(Socket socket);

    Session2 getSession(long sessionId);

    void onSessionOpened(Session2 session) throws SessionEventException;

    void onMessage(Session2 session, Message message) throws SessionEventException;

    void onError(Session2 session, Exception error);

    void onSessionClosed(Session2 session);

    void removeListener(String name);

    void addListener(String name, SessionListener listener);

    Map<Long, Session2> getSessions();

    NetworkMonitor addCloseListener(String name, SessionCloseListener listener);

    NetworkMonitor addSessionListener(String name, SessionOpenListener listener);

    NetworkMonitor addMessageListener(String name, MessageListener listener);

    NetworkMonitor addErrorListener(String name, ErrorListener listener);
}
