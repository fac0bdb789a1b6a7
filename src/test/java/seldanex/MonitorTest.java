/*
 * Checks the host monitor of a terminal connected to the local SSH server. It covers the sampled
 * pings, processes and mounts, the sidebar latency panel and its chart click, and the process and
 * network tables. It also covers the disk table's free limit, the host detect panels, and chart
 * painting compared pixel by pixel with labels drawn alone. connect waits until the scanner holds
 * at least one ping and one disk, then pushes that sample into the sidebar with updateMonitor.
 * Lookup helpers walk the component tree, and cell renders a table cell so its text can be read.
 */
package seldanex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.telveto.IcmpPingRequest;
import org.telveto.IcmpPingUtil;

import com.jediterm.terminal.ui.JediTermWidget;

import seldanex.ui.HostPanels.Detection.HostDetectPanel;
import seldanex.ui.MonitorHelper.MonitorData;
import seldanex.ui.MonitorScannerHost.FtpClient.LatencyChart;
import seldanex.ui.MonitorScannerHost.FtpClient.LatencyPanel;
import seldanex.ui.TabViews.TabWrap;
import seldanex.ui.disk.DiskTable;
import seldanex.ui.procmon.ProcessTableModel;
import seldanex.ui.transfer.model.TransferItem;
import testsupport.Servers;

class MonitorTest {

    /**
     * Each test instance builds its own window, which close disposes afterwards along with its
     * terminals.
     */
    TerminalFrame frame = Gui.start();

    @AfterEach
    void close() {
        Gui.close(frame);
    }

    /** A terminal connected to the local server, with a sample of its host shown in the sidebar. */
    MonitorData connect() throws Exception {
        JediTermWidget widget = Gui.edt(() -> {
            frame.connect(frame.addNewTerminalTab(), TerminalTabTest.config("mon"), true);
            return frame.terminalWidget;
        });
        TerminalTabTest.waitConnected(widget);
        MonitorData data = widget.getMonitorScanner().getMonitorData();
        Gui.waitFor(() -> data.getPingCount() > 0 && !data.getDisks().isEmpty());
        // Pushes the current sample into the sidebar tables now rather than waiting for the
        // window's tick.
        Gui.run(frame::updateMonitor);
        return data;
    }

    /**
     * Depth-first; the first component of the type wins, and a match is not searched further.
     */
    static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What a cell shows; called on the event thread, where the tick of the window updates the tables. */
    static Component cell(JTable table, int row, int column) {
        // prepareRenderer returns the renderer component configured for that cell, so its text is
        // what the table shows.
        return table.prepareRenderer(table.getCellRenderer(row, column), row, column);
    }

    static String text(JTable table, int row, int column) {
        return ((JLabel) cell(table, row, column)).getText();
    }

    /** The free/size label of a disk row. */
    static JLabel label(JTable disks, int row) {
        // Column 1 of the disk table renders a panel whose first child is the free/size label.
        return (JLabel) ((JPanel) cell(disks, row, 1)).getComponent(0);
    }

    @Test
    void scannerSamplesPingsProcessesAndMountsOfTheHost() throws Exception {
        MonitorData data = connect();
        assertTrue(data.getPingResponses().get(0).getSuccessFlag());
        // The name column starts with the process name followed by the ┋ separator, so a bash
        // shell of the SSH user must be sampled.
        assertTrue(data.getProcesses().stream().anyMatch(p -> p.getUser().equals(Servers.get("SSH_USER"))
                && p.getText(ProcessTableModel.NAME_COMMAND_COLUMN).startsWith("bash┋")));
        assertTrue(data.getDisks().stream().anyMatch(d -> d.toString().equals("/")));
        long last = data.lastUpdate;
        // Setting the flag and waiting for a newer sample shows that each new sample clears
        // checked.
        data.checked = true;
        Gui.waitFor(() -> data.lastUpdate > last);
        assertFalse(data.checked);
    }

    @Test
    void sidebarShowsTheLatencyAndAChartClickOpensTheHostDetectTab() throws Exception {
        connect();
        LatencyPanel panel = find(frame.sidebarPanel, LatencyPanel.class);
        // The label shows a whole number of milliseconds.
        assertTrue(Gui.edt(() -> panel.isVisible() && ((JLabel) panel.getComponent(0)).getText().matches("\\d+ms")));
        Component chart = panel.getComponent(1);
        // Releasing button 1 on the chart must open a host detect tab titled with the SSH host.
        Gui.run(() -> chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        TabWrap tab = Gui.edt(frame.terminalComponentSlot::getSelectedTab);
        assertTrue(tab.getComponent() instanceof HostDetectPanel);
        assertEquals(Servers.get("SSH_HOST"), tab.getTitle());
    }

    @Test
    void processAndNetworkTablesShowTheHostsProcesses() throws Exception {
        MonitorData data = connect();
        // a shell of the test user opens a TCP connection to the SSH server
        Gui.run(() -> frame.terminalWidget.getTerminalPanel().sendStringCommands("exec 3<>/dev/tcp/127.0.0.1/" + Servers.get("SSH_PORT"), true));
        // The connection opened by the shell must show up among the network processes before the
        // tables are refreshed.
        Gui.waitFor(() -> data.getNetProcesses().stream().anyMatch(p -> p.getText(ProcessTableModel.NAME_COMMAND_COLUMN).startsWith("bash┋")));
        Gui.run(frame::updateMonitor);
        JTable processes = find(frame.sidebarPanel, JTable.class);
        // The network table sits in component 1 of the container three levels above the process
        // table.
        JTable network = find((Container) processes.getParent().getParent().getParent().getComponent(1), JTable.class);
        assertEquals("PID", processes.getColumnName(0));
        assertEquals("名称┋命令行", network.getColumnName(1));
        // Row 0, column 0 shows the PID of the model's first node.
        assertTrue(Gui.edt(() -> text(processes, 0, 0).equals("" + ((ProcessTableModel) processes.getModel()).getNodes().get(0).getPid())));
        assertTrue(Gui.edt(() -> {
            for (int row = 0; row < network.getRowCount(); row++) {
                // A bash row must show a positive whole number in column 3.
                if (text(network, row, 1).startsWith("bash┋") && text(network, row, 3).matches("[1-9]\\d*")) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    void diskTableShowsMountsAndGreysRowsBeyondTheFreeLimit() throws Exception {
        MonitorData data = connect();
        DiskTable disks = find(frame.sidebarPanel, DiskTable.class);
        assertTrue(Gui.edt(() -> {
            for (int row = 0; row < disks.getRowCount(); row++) {
                if (text(disks, row, 0).equals("/")) {
                    // The root mount's label reads free/size, each a number with a unit letter.
                    return label(disks, row).getText().matches("[\\d.]+[BKMGT]/[\\d.]+[BKMGT]");
                }
            }
            return false;
        }));
        ArrayList<TransferItem> many = new ArrayList<TransferItem>();
        // Repeats the sampled disks until the list holds more than MAX_ROWS items.
        while (many.size() <= Settings.MAX_ROWS) {
            many.addAll(data.getDisks());
        }
        assertEquals("false true", Gui.edt(() -> {
            disks.setItems(many);
            // For a free user only the last MAX_ROWS rows stay enabled: with n items, row 0 is
            // greyed out and row n-MAX_ROWS is the first enabled one.
            return label(disks, 0).isEnabled() + " " + label(disks, many.size() - Settings.MAX_ROWS).isEnabled();
        }));
    }

    @Test
    void hostDetectListsTheHopsAsTheirAnswersCome() throws Exception {
        connect();
        HostDetectPanel reachable = Gui.edt(() -> frame.createHostDetectPanel("127.0.0.1", frame.terminalWidget));
        HostDetectPanel silent = Gui.edt(() -> frame.createHostDetectPanel(Servers.get("SILENT_HOST"), frame.terminalWidget));
        JTable hops = find(reachable, JTable.class);
        JTable lost = find(silent, JTable.class);
        // Loopback answers at the first hop, so it has one row; the silent host shows two rows.
        Gui.waitFor(() -> hops.getRowCount() == 1 && lost.getRowCount() == 2);
        // The silent host's first row has stars where the address and time would be.
        assertEquals("1 127.0.0.1 0 本机 / 1 * * 100", Gui.edt(() -> text(hops, 0, 0) + " " + text(hops, 0, 1) + " " + text(hops, 0, 3)
                + " " + text(hops, 0, 4) + " / " + text(lost, 0, 0) + " " + text(lost, 0, 1) + " " + text(lost, 0, 2) + " " + text(lost, 0, 3)));
        // Column 2 holds the measured time as a whole number.
        assertTrue(Gui.edt(() -> text(hops, 0, 2)).matches("\\d+"));
    }

    /** The chart as it paints; the labels left of x 25 are compared with the expected texts drawn alone. */
    @Test
    void chartScalesBarsAndAxisToThePings() {
        LatencyPanel panel = new LatencyPanel();
        LatencyChart chart = (LatencyChart) panel.getComponent(1);
        chart.setSize(230, 115);
        MonitorData data = new MonitorData();
        chart.showMonitor(data, "127.0.0.1");
        // With no pings yet, all three axis labels read 0.
        assertLabels(chart, "0", "0", "0");
        IcmpPingRequest request = IcmpPingUtil.createIcmpPingRequest();
        request.setHost("127.0.0.1");
        data.getPingResponses().add(IcmpPingUtil.executePingRequest(request));
        data.getPingResponses().add(IcmpPingUtil.executePingRequest(request));
        // low is the smaller rtt of the two loopback pings.
        long low = Math.min(data.getPingResponses().get(0).getRtt(), data.getPingResponses().get(1).getRtt());
        // below the floor of 10 the axis tops at 10; a bar stands on the 15-pixel base
        BufferedImage image = assertLabels(chart, "10", ("" + (low + 10) / 2f).replace(".0", ""), "" + low);
        // At x 228 the newest bar is opaque near the bottom edge but transparent at y 60.
        assertNotEquals(0, image.getRGB(228, 110) >>> 24);
        assertEquals(0, image.getRGB(228, 60) >>> 24);
        // a lost ping raises the top but not the bottom, and draws no bar
        request.setHost(Servers.get("SILENT_HOST"));
        data.getPingResponses().add(IcmpPingUtil.executePingRequest(request));
        // The lost ping's rtt becomes the new top label.
        long top = data.getPingResponses().get(2).getRtt();
        image = assertLabels(chart, "" + top, ("" + (low + top) / 2f).replace(".0", ""), "" + low);
        assertEquals(0, image.getRGB(228, 110) >>> 24);
        // The lost ping leaves x 228 empty, while x 226, two pixels to the left, still holds an
        // earlier bar.
        assertNotEquals(0, image.getRGB(226, 110) >>> 24);
    }

    /**
     * Paints the chart into an ARGB image and draws the three labels alone at y 10, 55 and 103,
     * with the same font, colour and text hint. Every pixel left of x 25 is then compared, so bars
     * to the right never affect the result; a failure names the labels and the pixel.
     */
    static BufferedImage assertLabels(JComponent chart, String max, String middle, String min) {
        BufferedImage image = new BufferedImage(230, 115, BufferedImage.TYPE_INT_ARGB);
        chart.paint(image.getGraphics());
        BufferedImage expected = new BufferedImage(230, 115, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = expected.createGraphics();
        g.setFont(AppUiSetup.defaultFont);
        g.setColor(new Color(0, 0, 0, 230));
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
        g.drawString(max, 3, 10);
        g.drawString(middle, 3, 55);
        g.drawString(min, 3, 103);
        for (int x = 0; x < 25; x++) {
            for (int y = 0; y < 114; y++) {
                assertEquals(expected.getRGB(x, y), image.getRGB(x, y), max + " " + middle + " " + min + " at " + x + "," + y);
            }
        }
        return image;
    }
}
