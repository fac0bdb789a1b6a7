package seldanex;

import com.jcraft.jsch.Session;
import com.jediterm.ssh.jsch.JSchTtyConnector;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.util.Random;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import seldanex.ui.ConnectionViews.ConnectionListener;
import seldanex.ui.DetailViews.HostDetail.TerminalHost;
import seldanex.ui.DetectPanels.DetectDetailPanel;
import seldanex.ui.DetectPanels.HostDetectPanel;
import seldanex.ui.ShellPanels.ShellDetailPanel;
import seldanex.ui.TabPanel.DialogPanel;
import seldanex.ui.TabPanel.TabEvent;
import seldanex.ui.TabPanel.TabWrap;

public class TerminalFrame extends JFrame implements TerminalActionProvider, Notifier.Listener, AppExecutor.Listener,
        DialogPanel {

    Random random = new Random();
    int activeIndex = 1;
    JediTermWidget terminalWidget;
    JButton connectButton;
    JToggleButton pinButton;

    /**
     * Replaces the container's only child; revalidate and repaint are needed so the removed panel
     * stops showing and the new one is laid out.
     */
    void setRootPanel(TerminalHost detectDetailPanel) {
        ByteTransform.removeAll();
        ByteTransform.add(detectDetailPanel);
        ByteTransform.doLayout();
        ByteTransform.revalidate();
        ByteTransform.updateUI();
        ByteTransform.repaint();
    }

    void showDetailPanel(DetectDetailPanel detectDetailPanel) {
        ByteTransform.removeAll();
        ByteTransform.add(detectDetailPanel);
        ByteTransform.doLayout();
        ByteTransform.revalidate();
        ByteTransform.updateUI();
        ByteTransform.repaint();
    }

    void setOpenDialog(ConnectionListener detectDetailPanel) {
        ByteTransform.removeAll();
        ByteTransform.add(detectDetailPanel);
        ByteTransform.doLayout();
        ByteTransform.revalidate();
        ByteTransform.updateUI();
        ByteTransform.repaint();
    }

    void showShellDetailPanel(ShellDetailPanel shellDetailPanel) {
        ByteTransform.removeAll();
        ByteTransform.add(shellDetailPanel);
        ByteTransform.doLayout();
        ByteTransform.revalidate();
        ByteTransform.updateUI();
        ByteTransform.repaint();
    }

    /**
     * Leaves the container empty, using the same refresh steps as the panel swaps.
     */
    void clearDetailPanel() {
        ByteTransform.removeAll();
        ByteTransform.doLayout();
        ByteTransform.revalidate();
        ByteTransform.updateUI();
        ByteTransform.repaint();
    }

    @Override
    public void onTabEvent(TabEvent event) {
        TabWrap tabWrap = event.getTabWrap();
        JComponent component = tabWrap.getComponent();
        if (component.getClass().equals(JediTermWidget.class)) {
        }
    }

    /**
     * Updates the connect button and the FTP toggle to match the session of the current terminal.
     */
    void refreshLayout() {

        boolean connected = false;

        JSchTtyConnector connector = null;
        // Both controls are live only when a terminal widget is set and addNewTerminalTab()
        // returns a non-empty list; otherwise the else branch disables and resets them.
        if (terminalWidget != null && terminalComponentSlot.addNewTerminalTab().size() > 0) {
            // The cast assumes the widget's connector is a JSchTtyConnector; any other connector
            // type throws ClassCastException here.
            connector = (JSchTtyConnector) terminalWidget.getTtyConnector();

            Session session = null;
            SessionConfig connectConfig = null;
            if (connector != null) {
                session = connector.getSession();
                connectConfig = connector.getConnectConfig();
            }

            // With no connector the button is disabled, but its label keeps whatever text it last
            // had.
            if (connector == null) {
                connectButton.setEnabled(false);
            } else if (session != null) {
                // Connected is tested before connecting, so a connected session always gets the
                // enabled disconnect label.
                if (session.isConnected()) {
                    connectButton.setEnabled(true);
                    connectButton.setText("断开");
                } else if (session.isConnecting()) {
                    // While the session is connecting the button stays disabled until a later
                    // refresh sees it settle.
                    connectButton.setEnabled(false);
                    connectButton.setText("连接中");
                } else {
                    connectButton.setEnabled(true);
                    connectButton.setText("连接");
                }
            } else {
                // A connector without a session leaves the button enabled with its previous label.
                connectButton.setEnabled(true);
            }

            pinButton.setSelected(terminalWidget.isShowFtpUI());
            pinButton.setEnabled(true);
        } else {
            connectButton.setEnabled(false);
            connectButton.setText("连接");
            pinButton.setSelected(false);
            pinButton.setEnabled(false);
        }
    }

    int defaultWidth2 = 240;

    /**
     * Creates a host detect panel for the given widget and wraps it in a tab.
     */
    public HostDetectPanel createHostDetectPanel(String address, JediTermWidget widget) {
        HostDetectPanel hostDetectPanel = new HostDetectPanel(address, widget.getMonitorScanner(), false,
                widget.getConnectConfig_cache().getDefaultWidth2());
        hostDetectPanel.reconnectWidget(widget);
        // The panel gets back its own tab wrapper, so it can refer to the tab that holds it.
        TabWrap tabWrap = terminalComponentSlot.wrapTab(hostDetectPanel, "unknow");
        hostDetectPanel.setRootPanel(tabWrap);
        hostDetectPanel.setMonitorPanel(widget.getMonitorScanner());
        return hostDetectPanel;
    }

    String backupUrl;

    public static String versionText = null;
}
