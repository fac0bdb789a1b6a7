/*
 * Told of each message on a session; it can refuse one by throwing SessionEventException.
 */
package dstAddress.FtpClient.SessionEvents;

import dstAddress.FtpClient.ClientSession;
import dstAddress.FtpClient.message.Message;

public interface MessageListener extends SessionListener {
    void onMessage(ClientSession session, Message message) throws SessionEventException;
}
