/*
 * Shows one speed-test direction as a label pair. update runs on the transfer thread: it takes the
 * download or upload figure of the sample, depending on the flag, and hands the label change to
 * the event thread. For example, 5242880 bytes per second shows as "5.00 MB/s".
 */
package seldanex.ui.speedtest;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;
import seldanex.SessionConfig;
import seldanex.ui.MonitorHelper.MonitorData;
import seldanex.ui.monitor.SpeedMonitorData;

/**
 * Result panel of one direction of the speed test.
 */
public class SpeedPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	SessionConfig config;
	boolean isDownload;
	JLabel speedLabel = new JLabel("-");

	public SpeedPanel(SessionConfig config, boolean isDownload) {
		this.config = config;
		this.isDownload = isDownload;
		setLayout(new MigLayout("insets 20", "[100][300]"));
		add(new JLabel(isDownload ? "下载速度" : "上传速度"));
		add(speedLabel);
	}

	/** Called on the transfer's thread. */
	public void update(MonitorData monitorData) {
		// The sample must be a SpeedMonitorData, or the cast throws.
		SpeedMonitorData data = (SpeedMonitorData) monitorData;
		// The figure is read now, on the transfer thread, and captured for the Runnable.
		final int speed = isDownload ? data.download : data.upload;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				speedLabel.setText(String.format("%.2f MB/s", speed / 1024.0 / 1024.0));
			}
		});
	}
}
