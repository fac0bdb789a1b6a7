package dstAddress.FtpClient.SessionEvents;

import dstAddress.FtpClient.Session2;

public interface SessionCloseListener extends SessionListener {
    void onSessionClosed(Session2 session);
}
