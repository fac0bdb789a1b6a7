package seldanex.core;

/**
 * A chunk moved by a transfer; download tells its direction.
 */
public class TransferEvent {

    Object source;
    int type;
    boolean download;

    public TransferEvent(Object source, int type) {
        this.source = source;
        this.type = type;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
