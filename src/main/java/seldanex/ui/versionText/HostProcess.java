package seldanex.ui.versionText;

import java.util.HashSet;

import seldanex.ui.MonitorHelper;
import seldanex.ui.procmon.ProcessTableModel;

/**
 * One process of the monitored host; in the network view also its TCP connections and the bytes
 * they sent and received.
 */
public class HostProcess {

	int pid;
	int startRow;
	String user = "";
	long memory;
	String cpu = "";
	String name = "";
	String commandLine = "";
	String place = "";
	HashSet<String> ips = new HashSet<String>();
	int connections;
	long sent;
	long received;

	public HostProcess(int pid, int startRow) {
		this.pid = pid;
		this.startRow = startRow;
	}

	public int getPid() {
		return pid;
	}

	public int getStartRow() {
		return startRow;
	}

	public String getUser() {
		return user;
	}

	public String getCommandLine() {
		return commandLine;
	}

	public void setProcess(String user, long memory, String cpu, String name, String commandLine) {
		this.user = user;
		this.memory = memory;
		this.cpu = cpu;
		this.name = name;
		this.commandLine = commandLine;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	/** Counts one connection to the ip with the bytes it sent and received. */
	public void addConnection(String ip, long sent, long received) {
		ips.add(ip);
		connections++;
		this.sent += sent;
		this.received += received;
	}

	/** The text of the column of this name (the headers of ProcessTableModel). */
	public String getText(String column) {
		if (column.equals(ProcessTableModel.PID_COLUMN)) return "" + pid;
		if (column.equals(ProcessTableModel.USER_COLUMN)) return user;
		if (column.equals(ProcessTableModel.MEMORY_COLUMN)) return MonitorHelper.formatSize(memory);
		if (column.equals(ProcessTableModel.CPU_COLUMN)) return cpu;
		if (column.equals(ProcessTableModel.NAME_COMMAND_COLUMN)) return name + "┋" + commandLine;
		if (column.equals(ProcessTableModel.PLACE_COLUMN)) return place;
		if (column.equals(ProcessTableModel.IP_COUNT_COLUMN)) return "" + ips.size();
		if (column.equals(ProcessTableModel.CONNECTIONS_COLUMN)) return "" + connections;
		if (column.equals(ProcessTableModel.UPLOAD_COLUMN)) return MonitorHelper.formatSize(sent);
		if (column.equals(ProcessTableModel.DOWNLOAD_COLUMN)) return MonitorHelper.formatSize(received);
		return "";
	}
}
