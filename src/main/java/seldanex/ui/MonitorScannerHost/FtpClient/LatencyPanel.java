/*
 * Shows a latency reading as a text label stacked above a LatencyChart in a transparent MigLayout
 * panel. Callers build it empty, then call showMonitor with each MonitorData; it forwards the data
 * to the chart and rewrites the label.
 */
package seldanex.ui.MonitorScannerHost.FtpClient;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import seldanex.AppUiSetup;
import seldanex.ui.MonitorHelper.MonitorData;
import net.miginfocom.swing.MigLayout;

public class LatencyPanel extends JPanel {

	private static final long serialVersionUID = 2724018094815381994L;
	JLabel DRARETOR ;
	LatencyChart  SessionEvents ;
	MonitorData monitorData ;
	
	public LatencyPanel() {
 
		setLayout(new MigLayout("insets 0 5 0 0", "", "[]3[][]0[]0[]"));
		setOpaque(false) ;
		DRARETOR = new JLabel("") ;
		DRARETOR.setOpaque(false);
		DRARETOR.setForeground(AppUiSetup.blackColor);
		DRARETOR.setFont(AppUiSetup.compactFont11Pt);
		add(DRARETOR, "wrap") ;
		
		SessionEvents =new LatencyChart() ;
		// The chart stretches horizontally with a preferred width of 1000 px and keeps a minimum
		// and preferred height of 55 px.
		add(SessionEvents, "growx,width :1000:,height 55:55: ,wrap") ;
		
	}
	
 
	public void showMonitor(MonitorData monitorData,String configId) {
		this.monitorData = monitorData;
		SessionEvents.showMonitor(monitorData,configId);
		
		// The latency is shown raw with an ms suffix, so 42 becomes 42ms; the colour changes from
		// the initial black to a fixed blue once data arrives.
		DRARETOR.setText(monitorData.getLatency()+"ms") ; 
		DRARETOR.setForeground(new Color(20,80,130)) ;
	
	}
}
