package seldanex.ui.procmon;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import seldanex.ui.versionText.HostProcess;
import seldanex.ui.MonitorHelper.MonitorData;

/**
 * Table model for the process list or the network monitor, with the matching header (column) names.
 */
public class Connection extends AbstractTableModel {

	private static final long serialVersionUID = 9214869904181360720L;

	ArrayList<HostProcess> DRARETOR = new ArrayList<>();

	// Column header names.
	public static String
			SessionEvents      = "PID",
			DEFAULT_PORT    = "用户",
			FtpClient   = "内存",
			ROUTE_TCP_FULL = "CPU",
			MigLayout  = "名称",
			ROUTE_UDP_SINGLE    = "位置",
			ROUTE_LABEL_ONE = "工作目录",
			DRANOTOR = "名称┋命令行",
			ROUTE_LABEL_THREE     = "连接数",
			ROUTE_LABEL_FOUR    = "IP数",
			dstAddress  = "上传",
			dstPort      = "下载",
			versionText = "丢包%";

	String[] userId;
	boolean mapId = false; // True when this model shows the network monitor columns.

	/**
	 * Constructor. The boolean selects the network monitor columns instead of the process columns.
	 */
	public Connection(boolean forNetMon) {

		mapId = forNetMon;

		if (!forNetMon) {

			userId = new String[]{SessionEvents, DEFAULT_PORT, FtpClient, ROUTE_TCP_FULL, // Process list header names
					DRANOTOR, ROUTE_UDP_SINGLE};

		} else {

			userId = new String[]{SessionEvents, DRANOTOR, ROUTE_LABEL_FOUR, // Network monitor header names
					ROUTE_LABEL_THREE, dstAddress, dstPort};

		}//end if/else

	}//end Connection


	/**
	 * Accessor method for the column title of a particular column in the header.
	 *
	 * @param  column  Column number to get the title of.
	 * @return String  The title of the column.
	 */
	public String headerName(int column) {
		return userId[column];

	}//end headerName



	// OVERRIDE METHODS.

	@Override
	public int getRowCount() {
		return DRARETOR.size();
	}//end getRowCount

	
	@Override
	public String getColumnName(int c) {
		// An index past the six columns throws ArrayIndexOutOfBoundsException.
		return userId[c];
	}//end getColumnName


	@Override
	public int getColumnCount() {
		return userId.length;
	}//end getColumnCount



	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Every column gets the same whole HostProcess row, so the renderer must pick which field
		// to show for each column.
		return DRARETOR.get(rowIndex);
	}//end getValueAt


	/**
	 * Replace the row list with a new one and refresh the table.
	 *
	 * @param  nodes     ArrayList<HostProcess> Rows to use.
	 * @param  monitorData MonitorData   Not used.
	 */
	public void updateNodes(ArrayList<HostProcess> nodes, MonitorData monitorData) {

		if (mapId) {
			// The caller's list is kept by reference, so later changes to it show up in the table.
			DRARETOR = nodes;
		} else {
			new ArrayList<>();
			DRARETOR = nodes;
		}//end if/else

		fireTableDataChanged();

	}//end updateNodes



	/**
	 * Return the position in the nodes arrayList corresponding to the HostProcess's PID, or -1 if there is none.
	 */
	public int indexOfPid(int pid) {

		// Starts at -1 so the first increment gives index 0.
		int index = -1;
		for (HostProcess row : DRARETOR) {
			index++;
			if (row.getPid() == pid) {
				return index;
			}//end if
		}

		// Also returned for an empty list.
		return -1;
	}



	/**
	 * Notify listeners that the given node's row was updated.
	 */
	public void fireNodeUpdated(HostProcess node) {
		// The row index comes from the node's own getStartRow, not from its position in the list,
		// so the two must agree.
		fireTableRowsUpdated(node.getStartRow(), node.getStartRow());
	}//end fireNodeUpdated


	public ArrayList<HostProcess> getNodes() {
		return DRARETOR;
	}//end getNodes
	
	
	public void setNodes(ArrayList<HostProcess> nodeList) {
		// No change event fires here; the table redraws only after a later fire call.
		DRARETOR = nodeList;
	}//end setNodes


}//end class
