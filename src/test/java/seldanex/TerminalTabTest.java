/*
 * Drives the terminal window's tabs against the SSH server named in the test environment, working
 * through the Swing event thread. Connection files are written by hand into the app's conn folder
 * and opened with frame.connect. Each test then polls until the remote prompt is drawn before it
 * types or checks the screen.
 */
package seldanex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.jediterm.ssh.jsch.JSchTtyConnector;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalPanel;

import seldanex.ui.MonitorHelper;
import testsupport.Servers;

class TerminalTabTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own started frame, which close()
     * shuts afterwards.
     */
    TerminalFrame frame = Gui.start();

    @AfterEach
    void close() {
        Gui.close(frame);
    }

    /** A config written by hand, as a user would. */
    static String config(String id, String name, String password, int port, String encoding) throws Exception {
        // The file goes to conn/<id>.json under Gui.DIR, the folder the connection list reads, and
        // its path is what frame.connect takes.
        File file = new File(Gui.DIR, "conn/" + id + ".json");
        file.getParentFile().mkdirs();
        // Host and user always come from the server environment, so only name, password, port and
        // encoding vary; that is how tests build a wrong-password login or a refused port.
        Files.write(file.toPath(), String.format("{\"name\":\"%s\",\"host\":\"%s\",\"port\":%d,\"user\":\"%s\",\"password\":\"%s\",\"encoding\":\"%s\"}",
                name, Servers.get("SSH_HOST"), port, Servers.get("SSH_USER"), password, encoding).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /**
     * The working default is the real password and port, UTF-8, and a title equal to the id, so
     * config("button") writes conn/button.json titled button.
     */
    static String config(String id) throws Exception {
        return config(id, id, Servers.get("SSH_PASSWORD"), Servers.port("SSH_PORT"), "UTF-8");
    }

    JediTermWidget open(String path) throws Exception {
        // The new tab's widget is read from frame.terminalWidget inside the same event-thread
        // call, before another tab could replace it.
        JediTermWidget widget = Gui.edt(() -> {
            frame.connect(frame.addNewTerminalTab(), path, true);
            return frame.terminalWidget;
        });
        waitConnected(widget);
        return widget;
    }

    static void waitConnected(JediTermWidget w) throws Exception {
        // Being connected is not enough: the test also waits for a "$" on screen, so the remote
        // shell has drawn its prompt before anything is typed or checked.
        Gui.waitFor(() -> w.getTtyConnector().isConnected() && w.getTerminal().getText().contains("$"));
    }

    static String screen(JediTermWidget widget) {
        return widget.getTerminal().getText();
    }

    @Test
    void savedAndHandMadeConfigsAreListed() throws Exception {
        config("byhand", "by hand", "x", 22, "UTF-8");
        SessionConfig saved = new SessionConfig();
        saved.setName("saved one");
        saved.setHost("127.0.0.1");
        App.getInstance().getConfigStore().save(saved);
        Gui.run(() -> frame.dialog.reloadConnections(frame));
        assertTrue(containsTitle("by hand"));
        assertTrue(containsTitle("saved one"));
    }

    boolean containsTitle(String title) {
        return Gui.edt(() -> {
            for (int i = 0; i < frame.dialog.getList().getModel().getSize(); i++) {
                if (frame.dialog.getList().getModel().getElementAt(i).getTitle().equals(title)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    void openedConfigShowsOutputTakesInputWithItsTitleAndEncoding() throws Exception {
        config("gbk", "gbk host", Servers.get("SSH_PASSWORD"), Servers.port("SSH_PORT"), "GBK");
        Gui.run(() -> {
            frame.dialog.showAndSelect("gbk");
            frame.dialog.openSelected();
        });
        JediTermWidget widget = frame.terminalWidget;
        waitConnected(widget);
        TerminalPanel panel = widget.getTerminalPanel();
        Gui.run(() -> {
            // A newline goes in as a KEY_PRESSED Enter and every other character as KEY_TYPED; the
            // shell turns $((6*7)) into 42, and the expected screen text checks that output is
            // shown through the tab's configured encoding.
            for (char c : "printf '\\xc4\\xe3\\xba\\xc3-%s\\n' $((6*7))\n".toCharArray()) {
                panel.processKeyEvent(new KeyEvent(panel, c == '\n' ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_TYPED, 0, 0, c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_UNDEFINED, c));
            }
        });
        Gui.waitFor(() -> screen(widget).contains("你好-42"));
        assertTrue(screen(widget).contains("你好-42"), screen(widget));
        assertEquals("gbk host", widget.getTabWrap().getTitle());
    }

    @Test
    void connectButtonDisconnectsAndReconnects() throws Exception {
        JediTermWidget widget = open(config("button"));
        // The button reads 断开 while the tab is connected and 连接 once it is not; each click toggles
        // between the two.
        assertEquals("断开", Gui.edt(frame.connectButton::getText));
        Gui.run(frame.connectButton::doClick);
        Gui.waitFor(() -> !widget.getTtyConnector().isConnected() && "连接".equals(frame.connectButton.getText()));
        assertEquals("连接", Gui.edt(frame.connectButton::getText));
        Gui.run(frame.connectButton::doClick);
        waitConnected(widget);
        Gui.waitFor(() -> frame.connectButton.isEnabled());
        assertEquals("断开", Gui.edt(frame.connectButton::getText));
        // This drops the session from under the widget rather than through the button, then waits
        // for canOpenSession, to check that reconnectConnectWidgets brings such a tab back.
        widget.getTtyConnector().getSession().disconnect();
        Gui.waitFor(widget::canOpenSession);
        Gui.run(frame::reconnectConnectWidgets);
        waitConnected(widget);
        assertTrue(widget.getTtyConnector().isConnected());
    }

    @Test
    void connectOnAConnectedTabKeepsItsSession() throws Exception {
        JediTermWidget widget = open(config("again"));
        JSchTtyConnector first = widget.getTtyConnector();
        Gui.run(() -> frame.reconnectWidget(widget));
        assertSame(first, widget.getTtyConnector());
    }

    @Test
    void wrongPasswordOrRefusedPortShowsTheFailureAndTheWindowGoesOn() throws Exception {
        JediTermWidget bad = Gui.edt(() -> {
            // A real port with a wrong password fails at login, and port 1 below fails at connect,
            // so both failure paths are shown at once.
            frame.connect(frame.addNewTerminalTab(), config("bad", "bad", "wrong", Servers.port("SSH_PORT"), "UTF-8"), true);
            return frame.terminalWidget;
        });
        JediTermWidget refused = Gui.edt(() -> {
            frame.connect(frame.addNewTerminalTab(), config("refused", "refused", "x", 1, "UTF-8"), true);
            return frame.terminalWidget;
        });
        // Both tabs must settle into a state that can open a session, and the button must read 连接,
        // before the failure text is checked.
        Gui.waitFor(() -> bad.canOpenSession() && refused.canOpenSession() && "连接".equals(frame.connectButton.getText()));
        assertTrue(screen(bad).contains("连接失败"), screen(bad));
        assertTrue(screen(refused).contains("连接失败"), screen(refused));
        assertEquals("连接", Gui.edt(frame.connectButton::getText));
        assertTrue(open(config("after")).getTtyConnector().isConnected());
    }

    @Test
    void monitorOpensItsOwnSessionAndGetsANewScannerOnDisconnect() throws Exception {
        JediTermWidget widget = open(config("monitor"));
        JediTermWidget monitor = widget.getMonitorWidget();
        Gui.waitFor(() -> monitor.getTtyConnector() != null && monitor.getTtyConnector().isConnected());
        assertTrue(monitor.getTtyConnector().isConnected());
        // The monitor widget runs over the same SSH session as its terminal, not a second login.
        assertSame(widget.getTtyConnector().getSession(), monitor.getTtyConnector().getSession());
        MonitorHelper.MonitorScanner scanner = widget.getMonitorScanner();
        assertTrue(scanner.isScanning());
        widget.getTtyConnector().getSession().disconnect();
        // Disconnecting makes the widget swap in a new scanner; the old one stops and the new one
        // scans.
        Gui.waitFor(() -> widget.getMonitorScanner() != scanner);
        assertFalse(scanner.isScanning());
        assertTrue(widget.getMonitorScanner().isScanning());
    }

    @Test
    void tabsSwitchTheDetailSplitCloseTheirConnectionAndHidingTheWindowKeepsTheRest() throws Exception {
        JediTermWidget first = open(config("first"));
        JediTermWidget second = open(config("second"));
        Gui.run(() -> frame.wrapTab(new JPanel(), "plain"));
        // A plain tab shows the detail split's divider at 3; a terminal tab hides it with 0.
        assertEquals(3, (int) Gui.edt(frame.splitContainer::getDividerSize));
        Gui.run(() -> frame.terminalComponentSlot.selectTab(first.getTabWrap()));
        assertSame(first, frame.terminalWidget);
        assertEquals(0, (int) Gui.edt(frame.splitContainer::getDividerSize));
        Gui.waitFor(() -> first.getMonitorWidget().getTerminalPanel().getParent() != null);
        Gui.run(() -> frame.terminalComponentSlot.closeTab(first.getTabWrap()));
        Gui.waitFor(() -> !first.getTtyConnector().isConnected());
        assertFalse(first.getTtyConnector().isConnected());
        assertFalse(Gui.edt(() -> App.getInstance().getMonitorTerminalHost().getTerminalHost().isAncestorOf(first.getMonitorWidget().getTerminalPanel())));
        Gui.run(() -> {
            // With minimize on close, the close event only hides the window, and the second tab's
            // session must stay connected.
            App.getSettings().setMinimizeOnClose(true);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse(Gui.edt(frame::isVisible));
        assertTrue(second.getTtyConnector().getSession().isConnected());
    }
}
