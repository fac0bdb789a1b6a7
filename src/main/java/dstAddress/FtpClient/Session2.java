package dstAddress.FtpClient;

/**
 * One session of a registry, known by its id.
 */
public interface Session2 {
    long getId();
}
