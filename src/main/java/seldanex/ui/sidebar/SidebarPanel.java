/*
 * Builds the sidebar as one MigLayout column: host and update-time labels, a latency panel, tabbed
 * process and network tables, a disk table, and the shared monitor terminal host below them. Each
 * monitor sample goes through showDetail, which refreshes the labels, hides the latency panel when
 * there is no host, and rebuilds a process table only when the sample carries a new list object.
 */
package seldanex.ui.sidebar;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;
import seldanex.App;
import seldanex.ui.MonitorHelper;
import seldanex.ui.MonitorScannerHost.FtpClient.LatencyPanel;
import seldanex.ui.disk.DiskTable;
import seldanex.ui.procmon.ProcessTableModel;
import seldanex.ui.procmon.ProcessCellRenderer;

/**
 * The sidebar: the monitor of the selected connection's host (latency, processes and their
 * connections, mounts), and its monitor terminal.
 */
public class SidebarPanel extends JPanel {

    final JLabel hostLabel = new JLabel("未连接");
    final JLabel updateLabel = new JLabel(" ");
    final LatencyPanel monitorPanel = new LatencyPanel();
    final ProcessTableModel processModel = new ProcessTableModel(false);
    final ProcessTableModel netModel = new ProcessTableModel(true);
    final DiskTable diskTable = new DiskTable();

    public SidebarPanel() {
        // Only the last of the six rows grows, so the tables keep their fixed heights and the
        // terminal takes all leftover height; "width 0::" lets each row shrink below its preferred
        // width.
        setLayout(new MigLayout("insets 6 6 6 6", "[grow]", "[][][][][][grow]"));
        setMinimumSize(new java.awt.Dimension(160, 0));
        add(hostLabel, "growx, wrap");
        add(updateLabel, "growx, wrap");
        // hidemode 3 takes the hidden latency panel out of the layout, so no empty gap is left
        // when no host is shown.
        add(monitorPanel, "growx, width 0::, hidemode 3, wrap");
        JTabbedPane tables = new JTabbedPane();
        tables.addTab("进程", table(processModel));
        tables.addTab("网络", table(netModel));
        add(tables, "grow, width 0::, height 150!, wrap");
        add(new JScrollPane(diskTable), "grow, width 0::, height 110!, wrap");
        add(App.getInstance().getMonitorTerminalHost().getTerminalHost(), "grow, width 0::, height 0::");
    }

    /** Shows the monitor data of the host; a null host shows that nothing is connected. */
    public void showDetail(MonitorHelper.MonitorData data, String host) {
        hostLabel.setText(host == null ? "未连接" : host);
        // Because of the short-circuit, lastUpdate is read only for a non-null host, but data
        // itself must still be non-null since its lists are read below in every case. A lastUpdate
        // of 0 means no sample yet and shows a single space, which keeps the label's height.
        updateLabel.setText(host == null || data.lastUpdate == 0 ? " "
                : "更新于 " + new SimpleDateFormat("HH:mm:ss").format(new Date(data.lastUpdate)));
        monitorPanel.setVisible(host != null);
        if (host != null) {
            monitorPanel.showMonitor(data, host);
        }
        // the lists are replaced by each sample
        if (processModel.getNodes() != data.getProcesses()) {
            // The identity check skips the rebuild when the same sample is shown again.
            processModel.updateNodes(data.getProcesses(), data);
        }
        if (netModel.getNodes() != data.getNetProcesses()) {
            netModel.updateNodes(data.getNetProcesses(), data);
        }
        // Disks are replaced on every call, with no identity check.
        diskTable.setItems(data.getDisks());
    }

    static JScrollPane table(ProcessTableModel model) {
        JTable table = new JTable(model);
        table.setDefaultRenderer(Object.class, new ProcessCellRenderer());
        // Auto-resize off keeps column widths, so a narrow sidebar scrolls the table sideways
        // instead of squeezing its columns.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        return new JScrollPane(table);
    }

    /**
     * Only the update time is blanked; the host label and tables keep their last contents.
     */
    public void clearDetailPanel() {
        updateLabel.setText(" ");
    }
}
