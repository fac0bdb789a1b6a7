/*
 * Tallies bytes passing through a traffic listener, split by protocol and direction, and reports
 * them per counter or summed. Each callback adds a payload length to one of four counters, which
 * the getters read and the totals add up.
 */
package dstAddress.SessionEvents.SessionEvents;

import java.net.DatagramPacket;

public class NetworkMonitor implements TrafficListener, Connection{

    /**
     * Counters start at zero and only grow; no method here resets them.
     */
    private long receiveTCP = 0;
    private long receiveUDP = 0;
    private long sendTCP = 0;
    private long sendUDP= 0;

    @Override
    public void onTcpReceived(byte[] data) {
        receiveTCP+=data.length;
    }

    @Override
    public void onTcpSent(byte[] data) {
        sendTCP+=data.length;
    }
    @Override
    public void onUdpSent(DatagramPacket data) {
        // Counts getLength(), the packet's data length, not the size of its backing buffer.
        sendUDP+=data.getLength();
    }

    @Override
    public void onUdpReceived(DatagramPacket data) {
        receiveUDP+=data.getLength();
    }

    public long totalReceived() {
        return receiveTCP + receiveUDP;
    }

    public long totalSent() {
        return sendTCP + sendUDP;
    }

    /**
     * Sums both directions, so 100 bytes received plus 40 sent gives 140.
     */
    public long total() {
        return totalReceived() + totalSent();
    }

    public long receiveTCP() {
        return receiveTCP;
    }

    public long receiveUDP() {
        return receiveUDP;
    }

    public long sendTCP() {
        return sendTCP;
    }

    public long sendUDP() {
        return sendUDP;
    }

    @Override
    public String toString() {
        return "NetworkMonitor{" +
                "sendTCP=" + sendTCP +
                ", receiveTCP=" + receiveTCP +
                ", sendUDP=" + sendUDP +
                ", receiveUDP=" + receiveUDP +
                '}';
    }

}
