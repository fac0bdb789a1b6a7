/*
 * Runs the client against an in-process PMService. Before the first test it reads the service's
 * HTTP port, points the client's base URL at it, and moves the config and id files into a temp
 * directory; only then does it build one PMClientUI whose ControlClient every test shares. The
 * tests cover sign-in, leaving an unreadable config untouched, the server list, adding, updating,
 * editing and removing rules, and an end-to-end relay through a rule's public port. Rules stay on
 * the shared service between tests, so each lookup is by id or name.
 */
package com.pm;

import static org.junit.jupiter.api.Assertions.*;

import app.endpoint.MapRule;
import app.endpoint.NodeInfo;
import serialize.HashObject;

import com.pm.stub.PMService;
import com.pm.ui.MapRuleListTable;
import com.pm.ui.PMClientUI;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PMClientTest {
	static PMService service;
	static PMClientUI ui;
	static ControlClient cc;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		service = new PMService(0, 0);
		// Must be set before PMClientUI is created, like the two static paths below.
		System.setProperty("pm.baseUrl", "http://127.0.0.1:" + service.getHttpPort() + "/wantong/");
		PMClientUI.configName = dir.resolve("ClientConfig.xml").toString();
		// Both files live in the temp directory, and the sign-in test later checks that they
		// exist.
		ControlClient.id_file_path = dir.resolve("cnf/id").toString();
		ui = new PMClientUI(false);
		cc = ui.getControlClient();
	}

	@AfterAll
	static void stop() throws IOException {
		service.stop();
	}

	@Test
	void startSignsInWithAFreeIdAndShowsTheRules() throws Exception {
		// A future available time is taken as proof that sign-in finished.
		await(() -> ui.getAvailTime() > System.currentTimeMillis());
		assertFalse(ui.isAccountError());
		assertTrue(ui.getComponent().isShowing());
		assertTrue(Files.exists(Path.of(PMClientUI.configName)));
		// The stored id must be digits only.
		assertTrue(Files.readString(Path.of(ControlClient.id_file_path)).matches("\\d+"));
		cc.addTCPMapRule("127.0.0.1", 80, 1, 0, "127.0.0.1", "listed", "");
		// Reloading the rules is what brings the new "listed" rule into the table.
		cc.startLoadRule();
		MapRuleListTable table = ui.getMainPanel().getTcpMapRuleListTable();
		await(() -> rowOf(table, "listed") >= 0);
	}

	@Test
	void startLeavesAConfigFileItCannotRead() throws Exception {
		// A sibling config file is swapped in and the path restored in finally, so a failure
		// cannot leave the shared path changed for other tests.
		Path other = Path.of(PMClientUI.configName).resolveSibling("Other.xml");
		String xml = "<config.ClientConfig><userName>me</userName><port>1</port></config.ClientConfig>";
		Files.writeString(other, xml);
		String name = PMClientUI.configName;
		PMClientUI.configName = other.toString();
		try {
			new PMClientUI(false);
		} finally {
			PMClientUI.configName = name;
		}
		// Building the UI must leave the file it could not read byte-for-byte unchanged.
		assertEquals(xml, Files.readString(other));
	}

	@Test
	void loadServerListReturnsTheMapServers() throws Exception {
		List<NodeInfo> servers = cc.loadServerList();
		// Exactly one map server is expected: the loopback address with the service's map port.
		assertEquals(1, servers.size());
		assertEquals("127.0.0.1", servers.get(0).getAddress());
		assertEquals(service.getMapPort(), servers.get(0).getPort());
	}

	@Test
	void rulesAreAddedUpdatedEditedAndRemoved() throws Exception {
		// add returns the status code and the new rule's id; rule(id) reloads the list from the
		// service on each call.
		HashObject added = cc.addTCPMapRule("127.0.0.1", 22, 1, 0, "127.0.0.1", "ssh", "");
		assertEquals(Constant.code_Success, added.getInt(Constant.Key_Code));
		int id = added.getInt(Constant.Key_Id);
		assertEquals(22, rule(id).getDstPort());
		cc.updateTCPMapRule("127.0.0.1", 2222, 1, 0, "127.0.0.1", "ssh2", id, "");
		assertEquals("ssh2", rule(id).getName());

		MapRuleListTable table = ui.getMainPanel().getTcpMapRuleListTable();
		ui.getMainPanel().select(id);
		// Column 3 of the selected row is edited on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(() -> table.setValueAt(2223, table.getSelectedRow(), 3));
		// The check waits until the selection shows the edit, so the server value is read only
		// after the table pushed it.
		await(() -> table.getSelectedRule() != null && table.getSelectedRule().getId() == id && table.getSelectedRule().getDstPort() == 2223);
		assertEquals(2223, rule(id).getDstPort());

		cc.removeMapRule(id);
		// After removal, the id is no longer in the reloaded list.
		assertNull(rule(id));
	}

	@Test
	void relayCarriesBytesFromThePublicPortToTheLocalServiceAndBack() throws Exception {
		// The echo thread accepts a single connection and copies its input back until the other
		// side shuts output.
		try (ServerSocket echo = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = echo.accept()) {
					s.getInputStream().transferTo(s.getOutputStream());
				} catch (IOException e) {
				}
			}).start();
			int id = cc.addTCPMapRule("127.0.0.1", echo.getLocalPort(), 1, 0, "127.0.0.1", "echo", "").getInt(Constant.Key_Id);
			int port = rule(id).getServerPort();
			Socket pub = null;
			// The public port may open after the rule is added, so connecting is retried up to 50
			// times, 100 ms apart.
			for (int i = 0; pub == null && i < 50; i++) {
				try {
					pub = new Socket("127.0.0.1", port);
				} catch (IOException e) {
					Thread.sleep(100);
				}
			}
			// A 5-second read timeout makes a stalled relay fail the test instead of hanging it.
			pub.setSoTimeout(5000);
			pub.getOutputStream().write("ping".getBytes());
			InputStream in = pub.getInputStream();
			assertEquals("ping", new String(in.readNBytes(4)));
			// Closing our output ends the echo's copy; -1 then shows that the end of stream
			// travelled back through the relay.
			pub.shutdownOutput();
			assertEquals(-1, in.read());
			pub.close();
		}
	}

	/**
	 * Returns null when the service no longer lists the id.
	 */
	static MapRule rule(int id) throws Exception {
		for (MapRule rule : cc.startLoadRule()) {
			if (rule.getId() == id) {
				return rule;
			}
		}
		return null;
	}

	/**
	 * Column 0 holds the rule name; -1 means no row matches.
	 */
	static int rowOf(MapRuleListTable table, String name) {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (name.equals(table.getValueAt(i, 0))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Polls up to 100 times, 100 ms apart (about 10 s), then asserts the condition once more so a
	 * timeout fails the test.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}
}
