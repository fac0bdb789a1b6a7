package seldanex.ui.speedtest;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

import seldanex.App;
import seldanex.TerminalFrame;
import seldanex.core.TransferEvent;
import seldanex.core.TransferListener;
import seldanex.ui.MonitorHelper.MonitorData;
import net.miginfocom.swing.MigLayout;

/**
 * Speed test window for a connection, with one result panel on top and one below.
 */
public class SpeedTestWindow extends JFrame implements TransferListener {
	private static final long serialVersionUID = 2601625603594177002L;

	seldanex.SessionConfig config;

	TerminalFrame mainWindow;
	SpeedPanel topPanel;
	SpeedPanel bottomPanel;
	SpeedTest downloadTest;
	SpeedTest uploadTest;
	volatile boolean active = true;

	public SpeedTestWindow(seldanex.SessionConfig connectConfig, TerminalFrame mainWindow) {
		setIconImage(Toolkit.getDefaultToolkit().getImage("./img/logo.png"));

		this.config = connectConfig;
		this.mainWindow = mainWindow;

		setTitle("测速 - " + connectConfig.getName());

		JPanel panel = (JPanel) getContentPane();
		panel.setLayout(new MigLayout("insets 0 0 0 0"));

		topPanel = new SpeedPanel(connectConfig, true);
		panel.add(topPanel, "wrap");

		bottomPanel = new SpeedPanel(connectConfig, false);
		panel.add(bottomPanel, "wrap");

		// Sizing must come before positioning so the window is centered using its final size.
		pack();

		setLocationRelativeTo(mainWindow);

		setVisible(true);

		// Runs on the executor so the window appears before either test starts; construction of
		// the tests does not block the event thread.
		App.executor.execute(new Runnable() {
			@Override
			public void run() {
				startTests();
			}
		});

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				// Closing is also handed to the executor, so the window disposes without waiting
				// for the tests to close.
				App.executor.execute(new Runnable() {
					@Override
					public void run() {
						releaseResources();
					}
				});
			}
		});
	}

	void startTests() {
		downloadTest = new SpeedTest(config, true);
		downloadTest.addListener(this);
		// the window may have been closed before this ran
		if (active)
			downloadTest.transfer();
		
		uploadTest = new SpeedTest(config, false);
		uploadTest.addListener(this);
		// the window may have been closed while the first test was starting
		if (active)
			uploadTest.transfer();
	}

	void releaseResources() {
		// Null checks cover a close that arrives before startTests has assigned the tests.
		if (downloadTest != null)
			downloadTest.disconnect();
		if (uploadTest != null)
			uploadTest.disconnect();
		active = false;
	}

	void reset() {
	}

	@Override
	public void onTransfer(TransferEvent event) {
		// Download events refresh the top panel; every other event refreshes the bottom one.
		if (event.isDownload()) {
			MonitorData monitorData = downloadTest.getMonitorData();
			topPanel.update(monitorData);
			return;
		}

		MonitorData monitorData = uploadTest.getMonitorData();
		bottomPanel.update(monitorData);
	}
}
