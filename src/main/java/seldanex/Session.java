package seldanex;

/**
 * Time of the selected panel's session: set when a panel that times its work is selected, cleared
 * when another is.
 */
public class Session {

    static long startTime;

    public static void clear() {
        startTime = 0;
    }

    public static void markStartTime() {
        startTime = System.currentTimeMillis();
    }

}
