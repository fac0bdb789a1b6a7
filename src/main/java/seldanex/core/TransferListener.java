package seldanex.core;

/**
 * Told of each chunk a transfer moves.
 */
public interface TransferListener {

    void onTransfer(TransferEvent event);
}
