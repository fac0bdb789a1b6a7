package dstAddress.SessionEvents.SessionEvents;

/**
 * Marks a traffic counter.
 */
public interface TrafficCounter {
}
