package seldanex;

import java.io.File;

/**
 * Folders of the program: the config folder (system property seldanex.configDir, by default
 * .seldanex in the user's home) and a temp folder inside it. Both end with a separator.
 */
public class AppPaths {

    public static String configDir = System.getProperty("seldanex.configDir",
            System.getProperty("user.home") + File.separator + ".seldanex") + File.separator;

    public static String connDir = configDir + "conn" + File.separator;

    public static String tempDir = configDir + "temp" + File.separator;

    public static String configFile = configDir + "config.json";
}
