/*
 * Checks the update lookup against a local HTTP server that answers every path with the same
 * version properties. It answers the frame's primary address with 404 when primaryFails is set.
 * serve() runs as a field initializer and repoints App.updateHost at the server before the frame
 * is built, and close() restores the saved host. One test runs the check as the update dialog
 * does. The other lets the window's own loop find a check due, fall back after failed primary
 * tries and offer the backup's version.
 */
package seldanex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The update check against a local server of the version properties; updateHost points the addresses at it. */
class UpdateTest {

    String version = "241";
    boolean primaryFails;
    final AtomicInteger primaryHits = new AtomicInteger();
    /**
     * Field initializers run in order, so this must stay above server to save the host before
     * serve() overwrites it.
     */
    final String host = App.updateHost;
    final HttpServer server = serve();
    /**
     * Built after serve(), so the addresses it derives from App.updateHost point at the local
     * server.
     */
    final TerminalFrame frame = Gui.start();

    HttpServer serve() {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/", ex -> {
                // Only a request for the primary address's path counts as primary; any other path,
                // the backup's included, gets the body.
                boolean primary = ex.getRequestURI().getPath().equals(URI.create(frame.primaryUrl).getPath());
                byte[] body = ("version=" + version + "\nurl=http://127.0.0.1/get/" + version + "\nhomeurl=http://127.0.0.1/\n")
                        .getBytes(StandardCharsets.ISO_8859_1);
                if (primary) {
                    primaryHits.incrementAndGet();
                }
                if (primary && primaryFails) {
                    // A length of -1 sends the 404 with no body.
                    ex.sendResponseHeaders(404, -1);
                } else {
                    ex.sendResponseHeaders(200, body.length);
                    ex.getResponseBody().write(body);
                }
                ex.close();
            });
            s.start();
            App.updateHost = "127.0.0.1:" + s.getAddress().getPort();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @AfterEach
    void close() {
        server.stop(0);
        App.updateHost = host;
        Gui.run(frame::dispose);
    }

    JOptionPane question() {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && "提醒".equals(((JDialog) w).getTitle())) {
                return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            }
        }
        return null;
    }

    /** Checks as the update dialog's button does. */
    @Test
    void newerVersionAsksSameVersionDoesNot() throws Exception {
        // The check runs off the event thread because it blocks until its question dialog is
        // answered.
        CompletableFuture<Void> first = CompletableFuture.runAsync(frame.updateDialog::checkUpdate, App.executor);
        Gui.waitFor(() -> question() != null);
        JOptionPane pane = Gui.edt(this::question);
        assertTrue(((String) pane.getMessage()).contains("发现新版本"));
        Gui.run(() -> pane.setValue(JOptionPane.CANCEL_OPTION));
        first.get(5, TimeUnit.SECONDS);
        assertTrue(frame.hasNewVersion());
        assertEquals("http://127.0.0.1/get/241", frame.downloadUrl);

        version = "240";
        // a question left open would keep the check from ending
        CompletableFuture.runAsync(frame.updateDialog::checkUpdate, App.executor).get(5, TimeUnit.SECONDS);
        assertFalse(frame.hasNewVersion());
        // One primary request per check, and the primary answered both times.
        assertEquals(2, primaryHits.get());
    }

    @Test
    void windowLoopFallsBackToBackupAfterFivePrimaryTries() throws Exception {
        primaryFails = true;
        // a day since the last check, and the user active
        frame.lastCheckTime = 0;
        frame.lastActionTime = System.currentTimeMillis();
        Gui.waitFor(() -> question() != null);
        JOptionPane pane = Gui.edt(this::question);
        assertNotNull(pane, "the backup's newer version is offered");
        assertEquals(5, primaryHits.get());
        Gui.run(() -> pane.setValue(JOptionPane.CANCEL_OPTION));
        assertTrue(frame.hasNewVersion());
        // the loop ends its check before the window goes
        Gui.waitFor(() -> frame.lastCheckTime != 0);
    }
}
