package seldanex.ui.transfer.model;

/**
 * A row with a fill: a mount of the monitored host, its free space and size, and how full it is.
 */
public class TransferItem {

    final String path;
    final double progress;
    final String displayText;

    public TransferItem(String path, double progress, String displayText) {
        this.path = path;
        this.progress = progress;
        this.displayText = displayText;
    }

    /** How full, 0 to 1. */
    public double getProgress() {
        return progress;
    }

    public String getDisplayText() {
        return displayText;
    }

    /** The path: what a plain cell shows. */
    @Override
    public String toString() {
        return path;
    }
}
