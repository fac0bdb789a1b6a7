/*
 * Backs a Swing table with a list of HostNode rows: rows follow the list, columns follow the label
 * array, and each cell holds the row's whole node.
 */
package seldanex.ui.HostDetectPanel;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class HostTableModel extends AbstractTableModel{
	
	private static final long serialVersionUID = 9214869904181360720L;
	
	ArrayList<HostNode> DRARETOR = new ArrayList<HostNode>();
	/**
	 * Column Labels
	 */
	public static String HOP_COLUMN = "";
	public static String IP_COLUMN = "IP";
	public static String HOST_NAME_COLUMN = "\u4e3b\u673a\u540d";
	public static String LATENCY_COLUMN = "\u5ef6\u8fdfms";
	public static String LOCATION_COLUMN = "\u4f4d\u7f6e";
	public static String SENT_COLUMN = "\u53d1\u9001";
	public static String LOSS_COLUMN = "\u4e22\u5305%";
	/**
	 * Five labels, so getColumnCount returns 5.
	 */
	String[] columnNames = new String[]  {HOP_COLUMN, IP_COLUMN, LATENCY_COLUMN, LOSS_COLUMN, LOCATION_COLUMN};
	
	@Override
	public int getRowCount() {
		return DRARETOR.size();
	}

	@Override
	public String getColumnName(int c){
		return columnNames[c];
	}
	
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The column index is ignored, so every cell in a row returns the same node.
		return DRARETOR.get(rowIndex);
	}

	public void setNodes(ArrayList<HostNode> nodes){
		DRARETOR = nodes;
		fireTableDataChanged();
	}
	
	public void updateNode(HostNode node){
		// The node's getRow value must match its index in the list, or another row is refreshed.
		fireTableRowsUpdated(node.getRow(), node.getRow());
	}

	public ArrayList<HostNode> getNodes() {
		// Returns the live list, so edits made through it reach the table without any event.
		return DRARETOR;
		
	}

	public void setNodeList(ArrayList<HostNode> nodeList) {
		// Unlike setNodes, fires no event, so the table isn't told of the change.
		this.DRARETOR = nodeList;
	}

}
