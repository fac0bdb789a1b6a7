// Stand-in for the JediTerm terminal library (not served by a registry): the connection a terminal reads and writes.
package com.jediterm.terminal;

import java.awt.Dimension;
import java.io.IOException;

public interface TtyConnector {

    /** Opens the connection; false when it could not be opened. */
    boolean init();

    /** Reads decoded characters; -1 once the connection has ended. */
    int read(char[] buf, int offset, int length) throws IOException;

    void write(String string) throws IOException;

    void resize(Dimension termSize);

    boolean isConnected();

    /** Blocks until the connection has ended and returns its exit status. */
    int waitFor() throws InterruptedException;

    void close();
}
