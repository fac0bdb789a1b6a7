package seldanex.ui;

import seldanex.App;
import seldanex.Logger;

/**
 * Creates the main window and keeps the program's log.
 */
public class MainWindowManager {

    public void createMainWindowManager() {
        App.getInstance().createMainWindow();
    }

    public void logMessage(String message) {
        Logger.logMessage(message);
    }
}
