/*
 * Prints each message to standard output after a local time stamp with milliseconds.
 */
package seldanex;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    public static void logMessage(String message) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + message);
    }
}
