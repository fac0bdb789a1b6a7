package seldanex.core;

/**
 * The sizes of the last chunks of a transfer, kept until stopped.
 */
public class RecentChunkSizes {

    final int[] counts;
    int index;
    boolean stopped;

    public RecentChunkSizes(int size) {
        counts = new int[size];
    }

    public void setCount(int count) {
        if (stopped) {
            return;
        }
        counts[index] = count;
        index = (index + 1) % counts.length;
    }

    public void stop() {
        stopped = true;
    }
}
