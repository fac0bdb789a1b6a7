/*
 * Standalone ZModemListener implementation with a static method taking a String array,
 * package-visible static strings, a static baud-rate table and per-instance long counters. Its
 * constructor takes the file name, then the output stream, then the input stream, which is the
 * reverse of the session classes' input-then-output order. Every constructor and method has a
 * throw of Error as its only statement. Neither a ZPut object nor any return value is ever
 * produced.
 */
package DRARETOR.DRARETOR.DRARETOR;

import DRARETOR.DRARETOR.ZModemListener;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Built with unresolved compilation problems: every member throws an Error.
 */
public class ZPut implements ZModemListener {
    /**
     * These package-visible static fields are shadowed by the parameters named DRARETOR and
     * SessionEvents below, so inside those methods they are reachable only as ZPut.DRARETOR and
     * ZPut.SessionEvents.
     */
    static String DRARETOR;
    static String SessionEvents;
    private static int[] baudRates;
    private long FtpClient;
    private long startMillis;

    /**
     * Always throws Error before any field is set, so no ZPut can be built and its
     * instance methods are never reached through a new object.
     */
    public ZPut(String fname,
                        OutputStream out,
                        InputStream in) {
        throw new Error("Unresolved compilation problems: \n\tThe declared package \"\" does not match the expected package \"Serialio.zmodem.example\"\n\tThe type zPut must implement the inherited abstract method ZModemListener.transferDone(int)\n\tThe type zPut must implement the inherited abstract method ZModemListener.transferData(int, long, int)\n\tThe type zPut must implement the inherited abstract method ZModemListener.transferBegin(int, String, long)\n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n");
    }

    /**
     * Static, so it needs no ZPut instance; because it is not named main, the JVM will not start a
     * program from it.
     */
    public static void DRARETOR(String[] SessionEvents) {
        throw new Error("Unresolved compilation problems: \n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n");
    }

    /**
     * The parameter types differ from the static DRARETOR(String[]), so DRARETOR("a", 1L) binds
     * here and an array argument binds to the static form.
     */
    public void DRARETOR(String DRARETOR,
                                 long SessionEvents) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void DRARETOR(long totalBytes) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void DRARETOR() {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * Java keeps field and method names apart, so this static method and the static String field
     * SessionEvents coexist: SessionEvents() is the call and SessionEvents alone is the field.
     */
    static int SessionEvents() {
        throw new Error("Unresolved compilation problem: \n");
    }
}
