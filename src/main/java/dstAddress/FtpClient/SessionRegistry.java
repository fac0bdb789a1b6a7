/*
 * Declares how sessions are made from sockets and found by id, and how open, message, error and
 * close events reach listeners kept under names. Only the open and message events can throw
 * SessionEventException, so only they let a listener refuse an event.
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
import java.util.Map;

/**
 * A registry of sessions that hands their events to named listeners.
 */
public interface SessionRegistry {
    ClientSession createSession(Socket socket);

    ClientSession getSession(long sessionId);

    void onSessionOpened(ClientSession session) throws SessionEventException;

    void onMessage(ClientSession session, Message message) throws SessionEventException;

    void onError(ClientSession session, Exception error);

    void onSessionClosed(ClientSession session);

    void removeListener(String name);

    /**
     * Registers one listener under one name for every kind; removeListener drops that name from
     * each.
     */
    void addListener(String name, SessionListener listener);

    Map<Long, ClientSession> getSessions();

    SessionRegistry addCloseListener(String name, SessionCloseListener listener);

    SessionRegistry addSessionListener(String name, SessionOpenListener listener);

    SessionRegistry addMessageListener(String name, MessageListener listener);

    SessionRegistry addErrorListener(String name, ErrorListener listener);
}
