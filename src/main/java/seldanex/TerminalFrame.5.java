package seldanex;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import javax.swing.JComponent;
import javax.swing.JFrame;
import seldanex.ui.DetailView;
import seldanex.ui.DialogHelper;
import seldanex.ui.MonitorHelper;
import seldanex.ui.MonitorView;

public class TerminalFrame extends JFrame implements TerminalActionProvider,
        TerminalHost.TerminalListener,
        AppExecutor.ConnectionListener,
        DialogHelper.DialogPanel {

    JediTermWidget terminalWidget;

    int panelWidth = 240;

    boolean checking = false;
    /**
     * Starts null so the first refresh with a scanner always redraws.
     */
    JediTermWidget lastMonitorWidget = null;

    JComponent currentComponent;

    public void updateMonitor() {
        if (currentComponent == null) {
            detailHelper.showDetail(emptyMonitorData, null);
        } else if (currentComponent.getClass().equals(JediTermWidget.class)) {
            if (terminalWidget != null) {
                MonitorHelper.MonitorScanner scanner = terminalWidget.getMonitorScanner();
                if (scanner != null) {
                    MonitorHelper.MonitorData monitorData = scanner.getMonitorData();

                    detailHelper.showDetail(monitorData, terminalWidget.getConnectConfig_cache().getHostName());
                } else {
                    detailHelper.showDetail(emptyMonitorData, null);
                }
            } else {
                detailHelper.showDetail(emptyMonitorData, null);
            }
        } else if (currentComponent.getClass().equals(MonitorView.MonitorPanel.class)) {
            MonitorHelper.MonitorData monitorData = activeSessionHolder.getActiveMonitorData();
            String idString = null;
            if (activeSessionHolder.getActiveConfig() != null) {
                idString =  activeSessionHolder.getActiveConfig().getHostName();
            }
            detailHelper.showDetail(monitorData, idString);
            // The detail panel is cleared right after the overview data is shown.
            detailHelper.clearDetailPanel();
        }else if(currentComponent.getClass().equals(DetailView.DetailPanel.class)){
            JediTermWidget wgt = detailSession.getWidget();
            MonitorHelper.MonitorScanner scanner =  wgt.getMonitorScanner();
            // Data is drawn only when the session widget still points at the session's default
            // host. Otherwise the panel keeps whatever it showed before.
            if(scanner!=null && wgt.getConnectConfig_cache().getHostName().equals(detailSession.getDefaultHost())){
                MonitorHelper.MonitorData monitorData = scanner.getMonitorData();
                detailHelper.showDetail(monitorData,detailSession.getDefaultHost());
            }
        }else if(currentComponent.getClass().equals(MonitorHelper.HostView.HostPanel.class)){
            JediTermWidget wgt = hostSession.getWidget();
            MonitorHelper.MonitorScanner scanner =  wgt.getMonitorScanner();
            if(scanner!=null && wgt.getConnectConfig_cache().getHostName().equals(hostSession.getDefaultHost())){
                MonitorHelper.MonitorData monitorData = scanner.getMonitorData();
                detailHelper.showDetail(monitorData,hostSession.getDefaultHost());
            }
        }
    }

    void refreshMonitor() {
        if (terminalWidget != null) {

            JediTermWidget monitorWidget = terminalWidget.getMonitorWidget();
            MonitorHelper.MonitorScanner scanner = monitorWidget.getMonitorScanner();

            if (scanner != null) {
                MonitorHelper.MonitorData monitorData = scanner.getMonitorData();
                // redraw when the monitored widget changed or unshown data is at least a second old
                boolean update = false;
                if (!monitorWidget.equals(lastMonitorWidget)) {
                    update = true;
                }
                // For example, with lastUpdate at 4000 ms, a clock of 4999 skips the redraw and
                // 5000 triggers it.
                if (!monitorData.checked && System.currentTimeMillis() - monitorData.lastUpdate >= 1000L) {
                    update = true;
                }

                if (update) {
                    detailHelper.showDetail(monitorData, terminalWidget.getConnectConfig_cache().getHostName());
                    // Once marked checked, this data is not redrawn for age again. Only a change
                    // of monitored widget redraws it.
                    monitorData.checked = true;
                    // Remembered so that switching to another widget, or back again, forces a
                    // redraw.
                    lastMonitorWidget = monitorWidget;
                }
            }

        }
    }

}
