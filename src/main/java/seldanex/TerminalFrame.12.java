package seldanex;

import com.jediterm.ssh.jsch.JSchShellTtyConnector;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import com.jediterm.terminal.ui.TerminalSession;
import com.jediterm.terminal.ui.settings.DefaultTabbedSettingsProvider;
import java.util.Random;
import javax.swing.JFrame;

public class TerminalFrame extends javax.swing.JFrame implements TerminalActionProvider,
                                                                 TerminalHost.Host,
                                                                 AppExecutor.ConnectionListener,
                                                                 seldanex.ui.DialogHelper.DialogPanel {
   
    Random random = new Random();
    int activeIndex = 1;
    
    JediTermWidget terminalWidget;
    
    int defaultWidth2 = 240;

    /**
     * Connects the widget using the config at configFilePath and caches the resulting config on
     * it; only a new tab becomes terminalWidget.
     */
    public void connect(final JediTermWidget widget,
    		final String configFilePath, boolean newTab) {
    	String idOld = "";
    	// Read the cached config before it is overwritten below, so the old and new configs can be
    	// compared.
    	SessionConfig configOld = null;
        
    	if (widget != null) {
    		configOld = widget.getConnectConfig_cache();
    		if (configOld != null) {
    			idOld = configOld.getId();
    		}
    	}
        
        SessionConfig connectConfig = App.getInstance()
                .getConnectionManager()
                .connect(widget,
                		configFilePath);
        
        widget.requestFocus_panel();
        widget.setEncoding(connectConfig.getEncoding());
        
        final int maxSpeed = Settings.activeIndex;

        JSchShellTtyConnector shellTtyConnector = new JSchShellTtyConnector(
                connectConfig.getHost(),connectConfig.getUser(), connectConfig.getPassword(), 
                connectConfig.getPort(), connectConfig);
        
        widget.createTerminalSession(shellTtyConnector);

        if (widget.canOpenSession()) {
        	TerminalSession session1 = widget.createTerminalSession(shellTtyConnector);

            session1.start(maxSpeed);
        }
        
        if (newTab) {
        	terminalWidget = widget;
        }
        
        widget.setConnectConfig_cache(connectConfig);
        
        // a new detail panel is only needed when an existing tab switches to another config
        boolean newFtp = (connectConfig.equals(configOld)? false: true) && !newTab;
        // When no config was cached, configOld is null and equals returns false, so an existing
        // tab gets a new detail panel.
        if (newFtp) {
        	seldanex.ui.ShellDetail.ShellDetailPanel ftpOld = widget.getShellDetailPanel();
        	// Close the previous panel before it is replaced on the widget.
        	if (ftpOld != null) {
        		ftpOld.close();
        	}
        	
        	seldanex.ui.ShellDetail.ShellDetailPanel shellDetailPanel = new seldanex.ui.ShellDetail.ShellDetailPanel(widget);
        	widget.setShellDetailPanel(shellDetailPanel);
        	updateDetailPanel(shellDetailPanel);
        }
        
        // The monitor widget is created once per widget and kept across reconnects.
        if (widget.getMonitorWidget() == null) {
	        JediTermWidget monitorWidget = new JediTermWidget(new DefaultTabbedSettingsProvider());
	        monitorWidget.setForMonitor_shell(true);
	        widget.setMonitorWidget(monitorWidget);
        }
        
        
        seldanex.ui.DialogHelper.TabWrap tabWrap = widget.getTabWrap();
        tabWrap.wrapTab(connectConfig.getTitle());
        tabWrap.initUi();
    }
    
}
