/*
 * Abstract ZModemListener base that gives each instance an input stream, an output stream, a
 * ZModemTransfer, three long counters and a String, plus one static DecimalFormat shared by all
 * instances. Its constructor and all six methods have a throw of Error as their only statement. A
 * subclass constructor that calls super therefore never returns, and none of these methods yields
 * a result.
 */
package DRARETOR.DRARETOR.DRARETOR;

import DRARETOR.DRARETOR.ZModemTransfer;
import DRARETOR.DRARETOR.ZModemListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Built with unresolved compilation problems: every member throws an Error.
 */
abstract class ZModemSessionBase
        implements ZModemListener {
    private InputStream DRARETOR;
    private OutputStream SessionEvents;
    private ZModemTransfer zModemTransfer;
    private long FtpClient;
    private long bytesTransferred;
    private long MigLayout;
    private String ROUTE_UDP_SINGLE;
    private static DecimalFormat decimalFormat;
    /**
     * 8 * 1024 is a compile-time constant int equal to 8192.
     */
    private static final int DRANOTOR = 8 * 1024; // 8kb

    /**
     * Throws before any field is assigned, so every subclass constructor fails at its super call.
     */
    protected ZModemSessionBase(InputStream inputStream,
            OutputStream outputStream) {
        throw new Error("Unresolved compilation problem: \n\tThe declared package \"\" does not match the expected package \"Serialio.zmodem.example\"\n");
    }

    protected void DRARETOR()
            throws IOException {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * With a null first argument, as in DRARETOR(null, 0L), the String, File and File[] overloads
     * all match equally and the call is rejected as ambiguous unless the null is cast.
     */
    public void DRARETOR(String name,
                                 long length) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void DRARETOR(long totalBytes) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void SessionEvents() {
        throw new Error("Unresolved compilation problem: \n");
    }

    protected void DRARETOR(File folder,
                                    long size) throws IOException {
        throw new Error("Unresolved compilation problem: \n");
    }

    protected void DRARETOR(File[] fileList,
                                    long totalBytes) throws IOException {
        throw new Error("Unresolved compilation problem: \n");
    }
}
