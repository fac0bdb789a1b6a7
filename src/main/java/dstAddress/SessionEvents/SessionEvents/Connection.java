package dstAddress.SessionEvents.SessionEvents;

/**
 * Adds no members; it only combines MapServer and PacketCounter into one type.
 */
public interface Connection extends MapServer, PacketCounter  {
}
