/*
 * Shows map rules in a single-selection table and writes cell edits back into the rule objects,
 * then asks the UI to save. setMapRuleList and select change the table on the Swing event thread.
 * editRule sends the selected rule to the control client and reloads the rules whatever the
 * outcome.
 */
package com.pm.ui;

import app.endpoint.MapRule;

import com.pm.Constant;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import serialize.HashObject;

/**
 * Lists the map rules. Editing a name, address or port cell saves the selected rule with editRule.
 */
public class MapRuleListTable extends JTable {
	static String[] columnNames = {"名称", "公网地址", "内网地址", "内网端口"};
	PMClientUI ui;
	List<MapRule> mapRuleList = new ArrayList<MapRule>();
	AbstractTableModel model = new AbstractTableModel() {
		public int getRowCount() {
			return mapRuleList.size();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public Class<?> getColumnClass(int column) {
			// Column 3 reports Integer, so JTable edits it with a number editor, which is what
			// lets setValueAt cast the port value to Integer.
			return column == 3 ? Integer.class : String.class;
		}

		public boolean isCellEditable(int row, int column) {
			// The public address column is read-only because it is built from the domain name and
			// server port.
			return column != 1;
		}

		public Object getValueAt(int row, int column) {
			MapRule rule = mapRuleList.get(row);
			switch(column){
			case 0: return rule.getName();
			case 1: return rule.getDomainName() + ":" + rule.getServerPort();
			case 2: return rule.getDstAddress();
			default: return rule.getDstPort();
			}
		}

		public void setValueAt(Object value, int row, int column) {
			MapRule rule = mapRuleList.get(row);
			if(column == 0){
				rule.setName((String)value);
			}else if(column == 2){
				rule.setDstAddress((String)value);
			}else{
				// Only column 3 reaches here, since column 1 is not editable.
				rule.setDstPort((Integer)value);
			}
			ui.editRule();
		}
	};

	public MapRuleListTable(PMClientUI ui) {
		this.ui = ui;
		setModel(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * A null list shows no rules.
	 */
	public void setMapRuleList(final List<MapRule> list) {
		SwingUtilities.invokeLater(() -> {
			// The given list is used as is, not copied; swapping it on the event thread keeps it
			// from changing during a paint.
			mapRuleList = list == null ? new ArrayList<MapRule>() : list;
			model.fireTableDataChanged();
		});
	}

	public void select(final int mapId) {
		SwingUtilities.invokeLater(() -> {
			for(int i = 0; i < mapRuleList.size(); i++){
				if(mapRuleList.get(i).getId() == mapId){
					setRowSelectionInterval(i, i);
				}
			}
		});
	}

	public MapRule getSelectedRule() {
		// A selected row of -1 means nothing is selected, which gives null.
		return getSelectedRow() < 0 ? null : mapRuleList.get(getSelectedRow());
	}

	/**
	 * Saves the selected rule through the service, then reloads the rules with it selected.
	 */
	public void editRule() {
		MapRule rule = getSelectedRule();
		try {
			HashObject reply = ui.getControlClient().updateTCPMapRule(rule.getDstAddress(), rule.getDstPort(), rule.getMapServerId(), rule.getType(), rule.getDomainName(), rule.getName(), rule.getId(), rule.getDomainNamePrefix());
			if(reply.getInt(Constant.Key_Code) != Constant.code_Success){
				JOptionPane.showMessageDialog(this, reply.getString(Constant.Key_Message));
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.toString());
		}
		ui.loadRule(rule.getId());
	}
}
