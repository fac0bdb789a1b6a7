package seldanex;

/**
 * Fixed texts of the program.
 */
public class AppConfig {

    public static class Labels {
        public static String appTitle = "seldanex";
    }
}
