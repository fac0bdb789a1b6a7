package seldanex.ui.MonitorScannerHost.FtpClient;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PingLoopTest {

	@Test
	void pingLoopPrintsRoundTripTimes() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Set before the thread starts, so PingLoop sees the local host.
		System.setProperty("seldanex.pingHost", "127.0.0.1");
		System.setOut(new PrintStream(log, true));
		Thread loop = new Thread(PingLoop::new);
		loop.setDaemon(true);
		try {
			loop.start();
			Thread.sleep(2500);
		} finally {
			System.setOut(out);
		}
		// the loop never ends; the daemon thread goes with the test VM
		assertTrue(log.toString().matches("(\\d+\\R){2,}"), log.toString());
	}
}
