/*
 * Told of a session's errors; it declares no checked exception.
 */
package dstAddress.FtpClient.SessionEvents;

import dstAddress.FtpClient.ClientSession;

public interface ErrorListener extends SessionListener {
    void onError(ClientSession session, Exception error);
}
