package dstAddress.FtpClient.SessionEvents;

/**
 * Any of the session listener kinds.
 */
public interface SessionListener {
}
