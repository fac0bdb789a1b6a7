package seldanex;

/**
 * Keys of Defaults.widths.
 */
public class Keys {
    public static String terminalWidget = "terminalWidget";
}
