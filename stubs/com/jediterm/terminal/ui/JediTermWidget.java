// Stand-in for the JediTerm terminal library (not served by a registry): a terminal tab's widget.
// Holds the screen, the view, the connection and the per-tab state the window keeps on it.
package com.jediterm.terminal.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.jcraft.jsch.Session;
import com.jediterm.ssh.jsch.JSchTtyConnector;
import com.jediterm.terminal.Terminal;
import com.jediterm.terminal.TtyConnector;
import com.jediterm.terminal.ui.settings.DefaultTabbedSettingsProvider;

import seldanex.SessionConfig;
import seldanex.SessionManager;
import seldanex.TerminalHost;
import seldanex.ui.CommandPanels;
import seldanex.ui.MonitorHelper;
import seldanex.ui.ShellDetailView;
import seldanex.ui.TabViews;

public class JediTermWidget extends JPanel implements TerminalActionProvider {

    final DefaultTabbedSettingsProvider settingsProvider;
    final Terminal terminal = new Terminal();
    final TerminalPanel terminalPanel;
    JSchTtyConnector ttyConnector;
    TerminalSession terminalSession;
    Session sessionForReuse;
    String encoding = "UTF-8";
    TerminalActionProvider nextProvider;
    TerminalHost.SessionListener mainWindow;
    SessionConfig connectConfig_cache;
    MonitorHelper.MonitorScanner monitorScanner = new MonitorHelper.MonitorScanner(this);
    MonitorHelper.ScannerShell monitorScannerShell = new MonitorHelper.ScannerShell();
    JediTermWidget monitorWidget;
    boolean forMonitor_shell;
    ShellDetailView.ShellDetailPanel shellDetailPanel;
    TabViews.TabWrap tabWrap;
    boolean showFtpUI;
    boolean commandPanelShown;

    public JediTermWidget(DefaultTabbedSettingsProvider settingsProvider) {
        super(new BorderLayout());
        this.settingsProvider = settingsProvider;
        terminalPanel = new TerminalPanel(this);
        add(terminalPanel, BorderLayout.CENTER);
    }

    /** A session for the connector; the connector decodes with the widget's encoding. */
    public TerminalSession createTerminalSession(TtyConnector ttyConnector) {
        // A connector of any other class fails this cast with ClassCastException, whereas the
        // library's widget accepts any TtyConnector.
        this.ttyConnector = (JSchTtyConnector) ttyConnector;
        this.ttyConnector.setEncoding(encoding);
        if (sessionForReuse != null) {
            this.ttyConnector.setReuseSession(sessionForReuse);
        }
        terminalSession = new TerminalSession(this, ttyConnector);
        return terminalSession;
    }

    /** True while no session of this widget is running. */
    public boolean canOpenSession() {
        return terminalSession == null || !terminalSession.isRunning();
    }

    void fireSessionEvent(final int type) {
        final TerminalHost.SessionListener listener = mainWindow;
        if (listener != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    listener.onSessionEvent(new TerminalHost.SessionEvents(type, new SessionManager.Session(JediTermWidget.this)));
                }
            });
        }
    }

    public JSchTtyConnector getTtyConnector() {
        return ttyConnector;
    }

    public void setSessionForReuse(Session session) {
        sessionForReuse = session;
    }

    public TerminalPanel getTerminalPanel() {
        return terminalPanel;
    }

    public Terminal getTerminal() {
        return terminal;
    }

    /** Ends the connection. */
    public void close() {
        if (ttyConnector != null) {
            ttyConnector.close();
        }
    }

    public void requestFocus_panel() {
        terminalPanel.requestFocusInWindow();
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setMainWindow(TerminalHost.SessionListener mainWindow) {
        this.mainWindow = mainWindow;
    }

    public SessionConfig getConnectConfig_cache() {
        return connectConfig_cache;
    }

    public void setConnectConfig_cache(SessionConfig connectConfig_cache) {
        this.connectConfig_cache = connectConfig_cache;
    }

    /** True once a config was connected in this widget. */
    public boolean isConnectWidget_cache_Enable() {
        return connectConfig_cache != null;
    }

    public MonitorHelper.MonitorScanner getMonitorScanner() {
        return monitorScanner;
    }

    public void setMonitorScanner(MonitorHelper.MonitorScanner monitorScanner) {
        this.monitorScanner = monitorScanner;
    }

    public MonitorHelper.ScannerShell getMonitorScannerShell() {
        return monitorScannerShell;
    }

    public JediTermWidget getMonitorWidget() {
        return monitorWidget;
    }

    public void setMonitorWidget(JediTermWidget monitorWidget) {
        this.monitorWidget = monitorWidget;
    }

    public void setForMonitor_shell(boolean forMonitor_shell) {
        this.forMonitor_shell = forMonitor_shell;
    }

    public ShellDetailView.ShellDetailPanel getShellDetailPanel() {
        return shellDetailPanel;
    }

    public void setShellDetailPanel(ShellDetailView.ShellDetailPanel shellDetailPanel) {
        this.shellDetailPanel = shellDetailPanel;
    }

    public TabViews.TabWrap getTabWrap() {
        return tabWrap;
    }

    public void setTabWrap(TabViews.TabWrap tabWrap) {
        this.tabWrap = tabWrap;
    }

    public boolean isShowFtpUI() {
        return showFtpUI;
    }

    public void setShowFtpUI(boolean showFtpUI) {
        this.showFtpUI = showFtpUI;
        if (shellDetailPanel != null) {
            shellDetailPanel.showFtpUI(showFtpUI);
        }
    }

    public void showFtpUI() {
        setShowFtpUI(true);
    }

    /** Adds the command panel under the terminal, once. */
    public void showCommandPanel() {
        if (!commandPanelShown) {
            add(new CommandPanels.CommandPanel(terminalPanel), BorderLayout.SOUTH);
            revalidate();
        }
        commandPanelShown = true;
    }

    /** Lays the widget out again, e.g. after full screen changed its size. */
    public void updateBar() {
        revalidate();
        repaint();
    }

    /** Shows the connection state in the widget's tab. */
    public void updateData() {
        if (tabWrap != null) {
            tabWrap.refresh();
        }
    }

    public void updateTheme() {
        setBackground(settingsProvider.getDefaultBackground());
        terminalPanel.repaint();
    }

    @Override
    public List<TerminalAction> getActions() {
        return new ArrayList<TerminalAction>();
    }

    @Override
    public TerminalActionProvider getNextProvider() {
        return nextProvider;
    }

    @Override
    public void setNextProvider(TerminalActionProvider provider) {
        nextProvider = provider;
    }
}
