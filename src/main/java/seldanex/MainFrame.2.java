package seldanex;

import com.jediterm.ssh.jsch.JSchShellTtyConnector;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import com.jediterm.terminal.ui.TerminalSession;
import java.awt.Component;
import java.util.Random;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import seldanex.ui.DialogFrame;
import seldanex.ui.MonitorPanel;
import seldanex.ui.ShellDetailView;

public class MainFrame  extends JFrame implements TerminalActionProvider, TerminalHost.SessionListener, ConnectionMonitor.ConnectionListener, DialogFrame.DialogPanel{

    Random random = new Random();
    int activeIndex = 1;
    JediTermWidget terminalWidget2;
    JediTermWidget terminalWidget;
    int activeTab = 0;
    int selectedIndex = -1;
    int defaultWidth2 =240;
    boolean checking = false;
    public static String defaultTitle;

    JPanel buttonPanel;

    JediTermWidget lastMonitorWidget = null;

    @Override
    public void onSessionEvent(TerminalHost.SessionEvents event) {
        System.out.println("MainWindow onSessionEvent "+event.getSessionType());
        // Layout and widget data are refreshed for every event type, including UNKNOWN.
        refreshLayout();
        int type = event.getSessionType();
        JediTermWidget widget = event.getSession().getWidget();
        SessionConfig config = widget.getConnectConfig_cache();
        widget.updateData();
        if(type == TerminalHost.SessionEvents.CONNECTED){

            ShellDetailView.ShellDetailPanel shellDetailPanel = widget.getShellDetailPanel();
            // Without a detail panel the handler returns here, so a CONNECTED event then neither
            // prepares the monitor nor logs the connection.
            if(shellDetailPanel ==null){
                return ;
            }
            shellDetailPanel.rememberLayout().setConfig(config);

            MonitorPanel.MonitorScanner scanner = widget.getMonitorScanner();
            scanner.refreshMonitor();

            // Monitor setup runs off the calling thread because prepareMonitor can block for up to
            // a minute while polling.
            App.executor.execute(new Runnable() {
                @Override
                public void run() {
                    prepareMonitor(widget);
                    widget.getMonitorWidget().setMonitorScanner(widget.getMonitorScanner());
                    widget.getMonitorWidget().getMonitorScannerShell().setScanner(widget.getMonitorScanner());

                }
            });


            App.executor.execute(new Runnable() {
                @Override
                public void run() {
                    ConnectionLog.Recorder.log(config.getName(),event.getSession());
                }
            });

        }else if(type == TerminalHost.SessionEvents.DISCONNECTED){

            App.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // On disconnect the old scanner is stopped and replaced by a new one bound to
                    // the same widget, which starts scanning at once.
                    MonitorPanel.MonitorScanner scanner = widget.getMonitorScanner();
                    if(scanner !=null){
                        scanner.stopScan();
                        Logger.log("停止scanner ");
                    }
                    MonitorPanel.MonitorScanner scannerNew = new MonitorPanel.MonitorScanner(widget);
                    widget.setMonitorScanner(scannerNew);
                    scannerNew.startScan();

                }
            });
        }else if(type == TerminalHost.SessionEvents.UNKNOWN ){

        }
    }

    void prepareMonitor(JediTermWidget widget){
        JediTermWidget monitorWidget = widget.getMonitorWidget();
        monitorWidget.setFocusable(true);
        monitorWidget.setMainWindow(null);
        monitorWidget.setNextProvider(null);

        monitorWidget.getTerminal().clearScreen();
        SessionConfig config = widget.getConnectConfig_cache();
        JComponent component = monitorWidget.getTerminalPanel();
        // The terminal panel is wrapped only once, so repeated connects reuse the existing wrapper
        // instead of nesting another.
        if(!DialogHelper.isWrapped(component)){
            JComponent wrap = DialogHelper.wrapTab(config.getTitle(), component);
            DialogHelper.setContentPanel((Component) wrap);
        }

        monitorWidget.canOpenSession();
        if(monitorWidget.canOpenSession()){
            // The monitor widget is handed the main connector's session before its own connector
            // and terminal session are created.
            monitorWidget.setSessionForReuse(widget.getTtyConnector().getSession());
            JSchShellTtyConnector shellTtyConnector = new JSchShellTtyConnector(config.getHost(),config.getPort(),config.getUser(),config.getPassword(),config);
            TerminalSession terminalSession = monitorWidget.createTerminalSession(shellTtyConnector);
            // wait for the main connection before starting the monitor session
            for (int i = 0; i < 1000; i++) {
                // The wait is at most 1000 polls of 60 ms, about 60 seconds; an interrupt is only
                // printed and polling continues.
                if(widget.getTtyConnector().isConnected()){
                    break;
                }
                try {
                    Thread.sleep(60L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The session starts even when the 60-second wait ended without the main connector
            // reporting a connection.
            terminalSession.start(-1);
        }
    }


     JComponent contentPanel ;
    public JComponent getContentPanel() {
        return contentPanel;
    }
    public void setContentPanel(JComponent currentComponent) {
        this.contentPanel = currentComponent;
    }

    public JediTermWidget getTerminalWidget(){
        return  terminalWidget;
    }
}
