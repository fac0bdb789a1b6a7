package dstAddress.FtpClient.SessionEvents;

import dstAddress.FtpClient.Session2;

public interface ErrorListener extends SessionListener {
    void onError(Session2 session, Exception error);
}
