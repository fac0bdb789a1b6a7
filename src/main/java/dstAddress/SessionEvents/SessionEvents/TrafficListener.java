package dstAddress.SessionEvents.SessionEvents;

import java.net.DatagramPacket;

/**
 * Told of each TCP chunk and UDP packet that passes.
 */
public interface TrafficListener {
    void onTcpReceived(byte[] data);

    void onTcpSent(byte[] data);

    void onUdpSent(DatagramPacket data);

    void onUdpReceived(DatagramPacket data);
}
