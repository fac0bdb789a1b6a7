package seldanex.ui.HostDetectPanel;

import java.net.InetAddress;

import org.telveto.IcmpPingResponse;

/**
 * One hop of the route to a host: who answered at its ttl, the last round-trip time and how many
 * of the pings sent to it were lost.
 */
public class HostNode {

	final int row;
	String ip = "*";
	String location = "";
	long latency = -1;
	int sent;
	int lost;

	public HostNode(int row) {
		this.row = row;
	}

	/** The node's index in the model's list: its ttl minus one. */
	public int getRow() {
		return row;
	}

	/** Counts a ping sent at this hop's ttl; a timeout is a loss. */
	public void add(IcmpPingResponse response) {
		sent++;
		if (!response.getSuccessFlag() && response.getErrorMessage().contains("timeout")) {
			lost++;
			return;
		}
		latency = response.getRtt();
		if (!response.getHost().equals(ip)) {
			ip = response.getHost();
			try {
				InetAddress address = InetAddress.getByName(ip);
				location = address.isLoopbackAddress() ? "本机" : address.isSiteLocalAddress() ? "局域网" : "";
			} catch (Exception e) {
				location = "";
			}
		}
	}

	/** The text of the column of this name (the labels of HostTableModel). */
	public String getText(String column) {
		if (column.equals(HostTableModel.HOP_COLUMN)) return "" + (row + 1);
		if (column.equals(HostTableModel.IP_COLUMN)) return ip;
		if (column.equals(HostTableModel.LATENCY_COLUMN)) return latency < 0 ? "*" : "" + latency;
		if (column.equals(HostTableModel.LOSS_COLUMN)) return "" + lost * 100 / sent;
		if (column.equals(HostTableModel.LOCATION_COLUMN)) return location;
		return "";
	}
}
