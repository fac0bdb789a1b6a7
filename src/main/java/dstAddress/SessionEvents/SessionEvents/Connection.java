package dstAddress.SessionEvents.SessionEvents;

import dstAddress.factory.PacketCounter;

/**
 * Adds no members; it only combines MapServer and PacketCounter into one type.
 */
public interface Connection extends MapServer, PacketCounter  {
}
