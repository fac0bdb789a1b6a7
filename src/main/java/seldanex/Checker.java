package seldanex;

import java.awt.Window;

/**
 * Licence check at start, and windows brought to the front while it runs.
 */
public class Checker {

    /** Logs the licence state; the program runs as free unless the settings allow more. */
    public static void checking() {
        Logger.logMessage(App.getSettings().getSettings().isAllowed() ? "高级版" : "免费版");
    }

    public static void track(Window window) {
        window.toFront();
    }
}
