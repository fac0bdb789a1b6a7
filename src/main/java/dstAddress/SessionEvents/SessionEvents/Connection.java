package dstAddress.SessionEvents.SessionEvents;

import dstAddress.factory.PacketCounter;

/**
 * Adds no members; it only combines TrafficCounter and PacketCounter into one type.
 */
public interface Connection extends TrafficCounter, PacketCounter  {
}
