/*
 * Told when a session opens; it can refuse it by throwing SessionEventException.
 */
package dstAddress.FtpClient.SessionEvents;

import dstAddress.FtpClient.ClientSession;

public interface SessionOpenListener extends SessionListener {
    void onSessionOpened(ClientSession session) throws SessionEventException;
}
