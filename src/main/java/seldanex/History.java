package seldanex;

import seldanex.ui.components.CommandHistory;

/**
 * The histories kept in the settings file.
 */
public class History {

    CommandHistory recent = new CommandHistory();

    public CommandHistory getRecent() {
        return recent;
    }

    public void setRecent(CommandHistory recent) {
        this.recent = recent;
    }
}
