package seldanex.ui;

import javax.swing.JPanel;

import seldanex.SessionConfig;

public class MonitorView {

    /** An overview panel of monitors; shows the data of its active connection. */
    public static class MonitorPanel extends JPanel {
        MonitorHelper.MonitorData activeMonitorData = new MonitorHelper.MonitorData();
        SessionConfig activeConfig;

        public MonitorHelper.MonitorData getActiveMonitorData() {
            return activeMonitorData;
        }

        public SessionConfig getActiveConfig() {
            return activeConfig;
        }
    }
}
