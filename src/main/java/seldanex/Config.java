/*
 * Tells which operating system the program runs on by prefix tests on the lowercased os.name
 * property.
 */
package seldanex;

/**
 * Operating system checks, read from the os.name property.
 */
public class Config {

    /**
     * Read once when the class loads; a missing property gives "", so every check returns false.
     */
    static String osName = System.getProperty("os.name", "").toLowerCase();

    public static boolean isMacOs() {
        return osName.startsWith("mac");
    }

    public static boolean isLinuxOs() {
        return osName.startsWith("linux");
    }

    public static boolean isWindowsOs() {
        return osName.startsWith("windows");
    }

    public static boolean isMacOrWindows() {
        return isMacOs() || isWindowsOs();
    }
}
