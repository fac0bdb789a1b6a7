package seldanex;

/**
 * Licence state of the user: the free version lists at most MAX_ROWS history rows.
 */
public class Settings {

    public static int MAX_ROWS = 5;

    /**
     * Speed cap handed to new terminal sessions, in characters per second; 0 means none.
     */
    public static int speedLimit = 0;

    boolean allowed = false;

    /**
     * True only for a full licence; nothing in this program sets it.
     */
    public boolean isAllowed() {
        return allowed;
    }
}
