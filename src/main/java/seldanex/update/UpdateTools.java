package seldanex.update;

import seldanex.App;

/**
 * State of the update: whether a newer version is known and whether a check is running.
 */
public class UpdateTools {

    volatile boolean updating;

    public boolean hasNewVersion() {
        return App.getInstance().hasNewVersion();
    }

    public boolean isUpdating() {
        return updating;
    }
}
