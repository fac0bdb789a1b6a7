/*
 * Concrete subclass of the session base with three constructors: no streams, two streams, or two
 * streams plus a long limit. Its methods add String and long overloads beside the inherited
 * DRARETOR and SessionEvents forms. Each constructor calls super(null, null), and the base
 * constructor throws Error, so construction always fails before this class's own throw. Each
 * method likewise has a throw of Error as its only statement.
 */
package DRARETOR.DRARETOR.DRARETOR;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Built with unresolved compilation problems: every member throws an Error.
 */
public class ZModemStreamSession extends ZModemSessionBase {
    /**
     * Private to this class and separate from the base class's private DRARETOR stream field,
     * which this class cannot see.
     */
    private long DRARETOR;

    public ZModemStreamSession() {
        // Java requires the superclass constructor to run first, and ZModemSessionBase has only
        // the two-stream constructor. That constructor always throws, so the throw on the next
        // line is never reached.
        super(null, null);
        throw new Error("Unresolved compilation problems: \n\tThe declared package \"\" does not match the expected package \"Serialio.zmodem.example\"\n\tThe type ZModemSession must implement the inherited abstract method ZModemListener.transferDone(int)\n\tThe type ZModemSession must implement the inherited abstract method ZModemListener.transferData(int, long, int)\n\tThe type ZModemSession must implement the inherited abstract method ZModemListener.transferBegin(int, String, long)\n");
    }

    public ZModemStreamSession(InputStream inputStream,
                     OutputStream outputStream) {
        // The incoming streams are not forwarded; nulls go to the base constructor, which throws
        // whatever it receives.
        super(null, null);
        throw new Error("Unresolved compilation problems: \n\tThe declared package \"\" does not match the expected package \"Serialio.zmodem.example\"\n\tThe type ZModemSession must implement the inherited abstract method ZModemListener.transferDone(int)\n\tThe type ZModemSession must implement the inherited abstract method ZModemListener.transferData(int, long, int)\n\tThe type ZModemSession must implement the inherited abstract method ZModemListener.transferBegin(int, String, long)\n");
    }

    public ZModemStreamSession(InputStream inputStream,
                     OutputStream outputStream,
                     long maxBaudRate) {
        // maxBaudRate is neither stored nor forwarded before construction fails in the base
        // constructor.
        super(null, null);
        throw new Error("Unresolved compilation problems: \n\tThe declared package \"\" does not match the expected package \"Serialio.zmodem.example\"\n\tThe type ZModemSession must implement the inherited abstract method ZModemListener.transferDone(int)\n\tThe type ZModemSession must implement the inherited abstract method ZModemListener.transferData(int, long, int)\n\tThe type ZModemSession must implement the inherited abstract method ZModemListener.transferBegin(int, String, long)\n");
    }

    /**
     * Overloads the inherited no-argument SessionEvents(); an int argument widens to long, so
     * SessionEvents(30) binds here with 30L.
     */
    public void SessionEvents(long seconds) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public long getSeconds() {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * Sits beside the inherited DRARETOR(String, long): DRARETOR("x") binds to this form and
     * DRARETOR("x", 1L) to the base overload.
     */
    public void DRARETOR(String folder) throws IOException {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void SessionEvents(String folder) throws IOException {
        throw new Error("Unresolved compilation problem: \n");
    }
}
