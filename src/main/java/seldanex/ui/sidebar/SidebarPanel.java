package seldanex.ui.sidebar;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;
import seldanex.App;
import seldanex.ui.MonitorHelper;

/**
 * The sidebar: the monitor of the selected connection's host, and its monitor terminal.
 */
public class SidebarPanel extends JPanel {

    final JLabel hostLabel = new JLabel("未连接");
    final JLabel updateLabel = new JLabel(" ");

    public SidebarPanel() {
        setLayout(new MigLayout("insets 6 6 6 6", "[grow]", "[][][grow]"));
        setMinimumSize(new java.awt.Dimension(160, 0));
        add(hostLabel, "growx, wrap");
        add(updateLabel, "growx, wrap");
        add(App.getInstance().getDialogHelper().getTerminalHost(), "grow, width 0::, height 0::");
    }

    /** Shows the monitor data of the host; a null host shows that nothing is connected. */
    public void showDetail(MonitorHelper.MonitorData data, String host) {
        hostLabel.setText(host == null ? "未连接" : host);
        updateLabel.setText(host == null || data.lastUpdate == 0 ? " "
                : "更新于 " + new SimpleDateFormat("HH:mm:ss").format(new Date(data.lastUpdate)));
    }

    public void clearDetailPanel() {
        updateLabel.setText(" ");
    }
}
