package dstAddress.FtpClient.SessionEvents;

import dstAddress.FtpClient.Session2;

public interface SessionOpenListener extends SessionListener {
    void onSessionOpened(Session2 session) throws SessionEventException;
}
