/*
 * Told when a session closes; it declares no checked exception.
 */
package dstAddress.FtpClient.SessionEvents;

import dstAddress.FtpClient.ClientSession;

public interface SessionCloseListener extends SessionListener {
    void onSessionClosed(ClientSession session);
}
