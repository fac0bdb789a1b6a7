package seldanex.ui;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jediterm.terminal.ui.JediTermWidget;

public class HostPanels {

    public static class Detection {

        /** A tab showing the monitor of one address seen from a terminal's host. */
        public static class HostDetectPanel extends JPanel {
            final String address;
            final boolean fromWidget;
            final int width;
            MonitorHelper.MonitorScanner scanner;
            JediTermWidget widget;
            TabViews.TabWrap tabWrap;
            final JLabel label = new JLabel();

            public HostDetectPanel(String address, MonitorHelper.MonitorScanner scanner, boolean fromWidget, int width) {
                this.address = address;
                this.scanner = scanner;
                this.fromWidget = fromWidget;
                this.width = width;
                add(label);
                refresh();
            }

            public void setWidget(JediTermWidget widget) {
                this.widget = widget;
            }

            public void setTabWrap(TabViews.TabWrap tabWrap) {
                this.tabWrap = tabWrap;
                tabWrap.wrapTab(address);
                tabWrap.initUi();
            }

            public void setScanner(MonitorHelper.MonitorScanner scanner) {
                this.scanner = scanner;
                refresh();
            }

            public void refresh() {
                label.setText(address + (scanner != null && scanner.isScanning() ? "" : " -"));
            }
        }
    }
}
