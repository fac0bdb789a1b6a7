package dstAddress.FtpClient.message;

/**
 * One unit of data received on a session.
 */
public class Message {
}
