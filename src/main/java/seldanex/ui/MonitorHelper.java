package seldanex.ui;

import com.jediterm.terminal.ui.JediTermWidget;

/**
 * Monitor of the host a terminal is connected to.
 */
public class MonitorHelper {

    /** What the scanner knows of one host; a new sample sets lastUpdate and clears checked. */
    public static class MonitorData {
        public boolean checked;
        public long lastUpdate;
    }

    /**
     * Keeps the monitor data of a terminal's host while scanning; sampling the host is done by
     * the monitor session that feeds it.
     */
    public static class MonitorScanner {
        final JediTermWidget widget;
        MonitorData monitorData = new MonitorData();
        volatile boolean scanning;

        public MonitorScanner(JediTermWidget widget) {
            this.widget = widget;
        }

        public MonitorData getMonitorData() {
            return monitorData;
        }

        /** Starts a fresh sample: the data is stamped now and shown again. */
        public void refreshMonitor() {
            monitorData.lastUpdate = System.currentTimeMillis();
            monitorData.checked = false;
        }

        public void startScan() {
            scanning = true;
            refreshMonitor();
        }

        public void stopScan() {
            scanning = false;
        }

        public boolean isScanning() {
            return scanning;
        }

        public JediTermWidget getWidget() {
            return widget;
        }
    }

    /** The monitor terminal's side of a scanner: the scanner its output goes to. */
    public static class ScannerShell {
        MonitorScanner scanner;

        public void setScanner(MonitorScanner scanner) {
            this.scanner = scanner;
            scanner.startScan();
        }

        public MonitorScanner getScanner() {
            return scanner;
        }
    }

    public static class HostView {
        /** A panel about one host of a terminal. */
        public static class HostPanel extends javax.swing.JPanel {
            JediTermWidget widget;
            String defaultHost;

            public JediTermWidget getWidget() {
                return widget;
            }

            public String getDefaultHost() {
                return defaultHost;
            }
        }
    }
}
