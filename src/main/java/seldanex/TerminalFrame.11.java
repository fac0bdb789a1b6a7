package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import com.jediterm.terminal.ui.settings.DefaultTabbedSettingsProvider;
import java.util.ArrayList;
import java.util.Random;
import javax.swing.JComponent;
import javax.swing.JFrame;
import seldanex.AuthEvents.auth;
import seldanex.HostEvents.hostListener;
import seldanex.ui.HostPanels;
import seldanex.ui.HostProbePanels;
import seldanex.ui.ShellPanels;
import seldanex.ui.TabViews.TabWrap;
import seldanex.ui.TabViews.connected;

public class TerminalFrame extends JFrame implements TerminalActionProvider, hostListener, auth, connected {

    Random random = new Random();
    int ROUTE_LABEL_THREE = 240;
    public static String sharedText;
    String text;
    String appName = "FinalShell";
    
    public HostPanels.Detection.HostDetectPanel createHostDetectPanel(String address, JediTermWidget widget) {
        HostPanels.Detection.HostDetectPanel hostDetectPanel = new HostPanels.Detection.HostDetectPanel(address, widget.getMonitorScanner(), true,widget.getConnectConfig_cache().getRouteLabel());
        hostDetectPanel.setWidget(widget);
        TabWrap tabWrap = tabManager.wrapTab(hostDetectPanel, "unknow");
        hostDetectPanel.setTabWrap(tabWrap);
        hostDetectPanel.setScanner(widget.getMonitorScanner());
        return hostDetectPanel;
    }

    /**
     * Unlike the widget overload, this panel gets no widget or scanner, only its tab wrapper.
     */
    public HostProbePanels.HostProbePanel createHostDetectPanel(String address, ConnectConfig connectConfig) {
        HostProbePanels.HostProbePanel hostDetectPanel = new HostProbePanels.HostProbePanel(address, connectConfig);
        TabWrap tabWrap = tabManager.wrapTab(hostDetectPanel, "unknow");
        hostDetectPanel.setTabWrap(tabWrap);
        return hostDetectPanel;
    }

    public TabWrap wrapTab(JComponent component, String name) {
        TabWrap tabWrap = tabManager.wrapTab(component,name);
        return tabWrap;
    }

    public JediTermWidget createTerminalTab(int index) {
        JediTermWidget jediTermWidgetter = new JediTermWidget(new DefaultTabbedSettingsProvider());
        jediTermWidgetter.setMainWindow(this);
        // The frame is itself a TerminalActionProvider, so it is set as the widget's next
        // provider.
        jediTermWidgetter.setNextProvider(this);
        jediTermWidgetter.setBackground(terminalColors.getDefaultBackground());
        ShellPanels.ShellDetailPanel shellDetailPanel = new ShellPanels.ShellDetailPanel(jediTermWidgetter);
        jediTermWidgetter.setShellDetailPanel(shellDetailPanel);

        int showType = App.getConfig().getUserConfig().getShowType();
        // FTP_COMMAND shows both the FTP UI and the command panel, FTP shows only the FTP UI, and
        // any other value shows neither.
        if (showType == ShowType.FTP_COMMAND) {
            jediTermWidgetter.showFtpUI();
            jediTermWidgetter.showCommandPanel();
        } else if (showType == ShowType.FTP) {
            jediTermWidgetter.showFtpUI();
        }


        TabWrap tabWrap = tabManager.wrapTab(jediTermWidgetter, "unknow", index, true);
        // The tab and the widget hold references to each other.
        tabWrap.setWidget(jediTermWidgetter);
        jediTermWidgetter.setTabWrap(tabWrap);
        return jediTermWidgetter;
    }

    public JediTermWidget addNewTerminalTab() {
        // The index equals the current tab count, so the new terminal tab goes after the last
        // existing tab.
        int index = tabManager.getTabs().size();
        JediTermWidget jediTermWidgetter = this.createTerminalTab(index);
        return jediTermWidgetter;
    }


    public void reconnectConnectWidgets() {
        java.util.ArrayList<TabWrap> tabList = tabManager.getTabs();
        for (TabWrap tabWrap : tabList) {
            JComponent component = tabWrap.getComponent();
            // Exact class match, so subclasses of JediTermWidget are skipped here and in
            // hasConnectWidget.
            if (component.getClass().equals(JediTermWidget.class)) {
                JediTermWidget wg = (JediTermWidget) component;
                if (wg.isConnectWidget_cache_Enable()) {
                    this.reconnectWidget(wg);
                }
            }
        }
    }

    /**
     * Returns false when there are no tabs, and stops at the first enabled connect widget found.
     */
    public boolean hasConnectWidget() {
        boolean b = false;
        java.util.ArrayList<TabWrap> tabList = tabManager.getTabs();
        for (TabWrap tabWrap : tabList) {
            JComponent component = tabWrap.getComponent();
            if (component.getClass().equals(JediTermWidget.class)) {
                JediTermWidget wg = (JediTermWidget) component;
                if (wg.isConnectWidget_cache_Enable()) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    public void reconnectWidget(JediTermWidget widgetm) {
        // The flag is checked again, so calling this directly on a widget without an enabled
        // connection does nothing.
        if (widgetm.isConnectWidget_cache_Enable()) {
            this.createHostDetectPanel(widgetm, widgetm.getConnectConfig_cache().getRoutes(), false);
        }
    }

}
