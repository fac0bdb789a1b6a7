/*
 * Builds the main panel and runs the add and remove actions against the control client. Adding
 * shows a form whose server choice indexes a freshly loaded server list, sends the new rule and
 * reloads the rules with the returned id selected. Removing deletes the selected rule and reloads
 * with -1. Any exception is printed and shown in a dialog.
 */
package com.pm.ui;

import app.endpoint.MapRule;
import app.endpoint.NodeInfo;

import com.pm.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;
import serialize.HashObject;

/**
 * The main panel: status, time, the TCP rule table and the buttons to add and remove rules.
 * A rule is edited in its table cells.
 */
public class PortMapPanel extends JPanel {
	PMClientUI ui;
	MapRuleListTable tcpMapRuleListTable;
	JLabel statusLabel = new JLabel("状态:");
	JLabel timeLabel = new JLabel();

	public PortMapPanel(PMClientUI ui) {
		// One growing column; the middle row, holding the table, takes the spare height.
		super(new MigLayout("fill", "[grow]", "[][grow][]"));
		this.ui = ui;
		tcpMapRuleListTable = new MapRuleListTable(ui);
		JButton addButton = new JButton("添加映射");
		JButton removeButton = new JButton("删除映射");
		addButton.addActionListener(e -> addRule());
		removeButton.addActionListener(e -> removeRule());
		add(statusLabel, "split 2");
		// push moves the time label to the right end of the status row.
		add(timeLabel, "gapleft push, wrap");
		add(new JScrollPane(tcpMapRuleListTable), "grow, wrap");
		add(addButton, "split 2");
		add(removeButton);
	}

	void addRule() {
		try {
			List<NodeInfo> serverList = ui.getControlClient().loadServerList();
			JComboBox<String> serverBox = new JComboBox<String>();
			for(NodeInfo server : serverList){
				serverBox.addItem(server.getDisplayName());
			}
			JTextField nameField = new JTextField(16);
			JTextField addressField = new JTextField("127.0.0.1");
			JTextField portField = new JTextField();
			JPanel panel = new JPanel(new MigLayout("", "[][grow,fill]"));
			panel.add(new JLabel("映射服务器"));
			panel.add(serverBox, "wrap");
			panel.add(new JLabel("名称"));
			panel.add(nameField, "wrap");
			panel.add(new JLabel("内网地址"));
			panel.add(addressField, "wrap");
			panel.add(new JLabel("内网端口"));
			panel.add(portField);
			if(JOptionPane.showConfirmDialog(this, panel, "添加映射", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION){
				// Combo items were added in list order, so the selected index picks the matching
				// server; with no servers the index is -1, get throws, and the catch shows the
				// error.
				NodeInfo server = serverList.get(serverBox.getSelectedIndex());
				// A blank or non-numeric port makes parseInt throw NumberFormatException, which is
				// shown the same way.
				HashObject reply = ui.getControlClient().addTCPMapRule(addressField.getText(), Integer.parseInt(portField.getText()), server.getNodeId(), 0, server.getDomainName(), nameField.getText(), "");
				if(reply.getInt(Constant.Key_Code) == Constant.code_Success){
					ui.loadRule(reply.getInt(Constant.Key_Id));
				}else{
					JOptionPane.showMessageDialog(this, reply.getString(Constant.Key_Message));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.toString());
		}
	}

	void removeRule() {
		MapRule rule = tcpMapRuleListTable.getSelectedRule();
		if(rule == null){
			return;
		}
		try {
			ui.getControlClient().removeMapRule(rule.getId());
			ui.loadRule(-1);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.toString());
		}
	}

	public void select(int mapId) {
		tcpMapRuleListTable.select(mapId);
	}

	public void setStatus(String status) {
		statusLabel.setText("状态: " + status);
	}

	public void updateTime() {
		String availTime = ui.getAvailTime() > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ui.getAvailTime())) : "0";
		// Expiry is formatted from epoch milliseconds. Remaining time is divided by 3,600,000, the
		// milliseconds in an hour, so an integer 5,400,000 shows as 1 hour.
		timeLabel.setText("到期: " + availTime + "   剩余: " + ui.getLeaveTime() / 3600000 + " 小时");
	}

	public MapRuleListTable getTcpMapRuleListTable() {
		return tcpMapRuleListTable;
	}
}
