/*
 * Fixed strings that name the configurable shortcuts, one constant for each.
 */
package seldanex;

/**
 * Names of the configurable shortcuts.
 */
public class ShortcutKeys {
    public static final String PREVIOUS_TAB = "previous_tab";
    public static final String NEXT_TAB = "next_tab";
    /**
     * The value is "toggle_tab", not the constant's own name.
     */
    public static final String TOGGLE = "toggle_tab";
    public static final String FULL_SCREEN = "full_screen";
}
