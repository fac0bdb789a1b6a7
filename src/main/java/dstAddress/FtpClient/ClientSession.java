package dstAddress.FtpClient;

/**
 * One session of a registry, known by its id.
 */
public interface ClientSession {
    long getId();
}
