package seldanex;

import java.util.HashMap;
import java.util.Map;

/**
 * Default widths of the window's parts, by key.
 */
public class Defaults {
    public static Map<String, Long> widths = new HashMap<String, Long>();
}
