package dstAddress.FtpClient.SessionEvents;

import dstAddress.FtpClient.Session2;
import dstAddress.FtpClient.message.Message;

public interface MessageListener extends SessionListener {
    void onMessage(Session2 session, Message message) throws SessionEventException;
}
