package seldanex.ui.procmon;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import seldanex.ui.versionText.HostProcess;
import seldanex.ui.MonitorHelper.MonitorData;

/**
 * Table model for the process list or the network monitor, with the matching header (column) names.
 */
public class ProcessTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 9214869904181360720L;

	ArrayList<HostProcess> DRARETOR = new ArrayList<>();

	// Column header names.
	public static String
			PID_COLUMN      = "PID",
			USER_COLUMN    = "用户",
			MEMORY_COLUMN   = "内存",
			CPU_COLUMN = "CPU",
			NAME_COLUMN  = "名称",
			PLACE_COLUMN    = "位置",
			WORKDIR_COLUMN = "工作目录",
			NAME_COMMAND_COLUMN = "名称┋命令行",
			CONNECTIONS_COLUMN     = "连接数",
			IP_COUNT_COLUMN    = "IP数",
			UPLOAD_COLUMN  = "上传",
			DOWNLOAD_COLUMN      = "下载",
			LOSS_COLUMN = "丢包%";

	String[] columnNames;
	boolean forNetMonitor = false; // True when this model shows the network monitor columns.

	/**
	 * Constructor. The boolean selects the network monitor columns instead of the process columns.
	 */
	public ProcessTableModel(boolean forNetMon) {

		forNetMonitor = forNetMon;

		if (!forNetMon) {

			columnNames = new String[]{PID_COLUMN, USER_COLUMN, MEMORY_COLUMN, CPU_COLUMN, // Process list header names
					NAME_COMMAND_COLUMN, PLACE_COLUMN};

		} else {

			columnNames = new String[]{PID_COLUMN, NAME_COMMAND_COLUMN, IP_COUNT_COLUMN, // Network monitor header names
					CONNECTIONS_COLUMN, UPLOAD_COLUMN, DOWNLOAD_COLUMN};

		}//end if/else

	}//end ProcessTableModel


	/**
	 * Accessor method for the column title of a particular column in the header.
	 *
	 * @param  column  Column number to get the title of.
	 * @return String  The title of the column.
	 */
	public String headerName(int column) {
		return columnNames[column];

	}//end headerName



	// OVERRIDE METHODS.

	@Override
	public int getRowCount() {
		return DRARETOR.size();
	}//end getRowCount

	
	@Override
	public String getColumnName(int c) {
		// An index past the six columns throws ArrayIndexOutOfBoundsException.
		return columnNames[c];
	}//end getColumnName


	@Override
	public int getColumnCount() {
		return columnNames.length;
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

		if (forNetMonitor) {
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
