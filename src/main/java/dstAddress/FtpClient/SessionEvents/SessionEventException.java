package dstAddress.FtpClient.SessionEvents;

/**
 * A listener refused a session event.
 */
public class SessionEventException extends Exception {
    private static final long serialVersionUID = 1L;

    public SessionEventException(String message) {
        super(message);
    }
}
