/*
 * Runs the speed test in both directions against the local SSH server, with temp files redirected
 * into a JUnit temp folder. It checks that each direction reports a positive speed and lasts its
 * full time. It also checks that closing the window stops both tests and leaves the folder empty.
 */
package seldanex.ui.speedtest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import seldanex.AppPaths;
import seldanex.SessionConfig;
import seldanex.ui.monitor.SpeedMonitorData;
import testsupport.Servers;

class SpeedTestWindowTest {

	@TempDir
	File temp;

	SessionConfig config = new SessionConfig();

	@BeforeEach
	void setUp() {
		// Uses a per-test folder, with a trailing separator, so the tests can check that no temp
		// file is left behind.
		AppPaths.tempDir = temp.getPath() + File.separator;
		config.setName("local");
		config.setHost(Servers.get("SSH_HOST"));
		config.setPort(Servers.port("SSH_PORT"));
		config.setUser(Servers.get("SSH_USER"));
		config.setPassword(Servers.get("SSH_PASSWORD"));
	}

	@Test
	void bothDirectionsRunUntilTheirTimeAndReportSpeeds() {
		for (boolean download : new boolean[] { true, false }) {
			SpeedTest test = new SpeedTest(config, download);
			test.durationMillis = 4000;
			AtomicInteger shown = new AtomicInteger();
			test.addListener(event -> {
				assertEquals(download, event.isDownload());
				SpeedMonitorData data = test.getMonitorData();
				// The listener records the direction's current speed from the monitor data each
				// time it fires.
				shown.set(download ? data.download : data.upload);
			});
			long start = System.currentTimeMillis();
			test.transfer();
			assertTrue(System.currentTimeMillis() - start >= 4000, "ended before its time");
			assertTrue(shown.get() > 0, "speed shown while " + (download ? "downloading" : "uploading"));
		}
		assertArrayEquals(new String[0], temp.list());
	}

	@Test
	void closingTheWindowStopsBothTestsAndDeletesTheTempFiles() throws Exception {
		SpeedTestWindow[] window = new SpeedTestWindow[1];
		SwingUtilities.invokeAndWait(() -> window[0] = new SpeedTestWindow(config, null));
		SpeedTestWindow w = window[0];
		assertEquals("测速 - local", w.getTitle());
		waitFor(() -> w.topPanel.speedLabel.getText().endsWith(" MB/s") && !w.topPanel.speedLabel.getText().equals("0.00 MB/s"));

		SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		// uploadTest is created even though the window has closed, so the wait is for it to exist
		// and for the files to be gone.
		waitFor(() -> w.uploadTest != null && temp.list().length == 0);
		Thread.sleep(500);
		// The pause gives the upload test time to start; its monitor data staying null shows it
		// never ran.
		assertNull(w.uploadTest.getMonitorData(), "upload started after the window closed");
		assertArrayEquals(new String[0], temp.list());
		assertEquals("-", w.bottomPanel.speedLabel.getText());
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 100 ms and fails the test after 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}
}
