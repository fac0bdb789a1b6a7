/*
 * Declares an empty interface with no methods or constants.
 */
package dstAddress.factory;

public interface PacketCounter {

}
