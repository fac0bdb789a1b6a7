/*
 * Samples the host of a terminal over its SSH session and keeps the results for display.
 * MonitorScanner runs a loop on App.executor that pings the host about once a second, then runs
 * one shell command whose four outputs are parsed into processes, mounts and per-process TCP
 * traffic. Each parse fills a new list and only then assigns it into the shared MonitorData.
 * startScan and stopScan set a volatile flag the loop checks, and the loop also ends when the
 * terminal's connection drops or its thread is interrupted.
 */
package seldanex.ui;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.telveto.IcmpPingRequest;
import org.telveto.IcmpPingResponse;
import org.telveto.IcmpPingUtil;

import com.jcraft.jsch.ChannelExec;
import com.jediterm.terminal.ui.JediTermWidget;

import seldanex.App;
import seldanex.Logger;
import seldanex.ui.transfer.model.TransferItem;
import seldanex.ui.versionText.HostProcess;

/**
 * Monitor of the host a terminal is connected to.
 */
public class MonitorHelper {

    /** What the scanner knows of one host; a new sample sets lastUpdate and clears checked. */
    public static class MonitorData {
        /**
         * Cleared by refreshMonitor after each sample and on startScan.
         */
        public boolean checked;
        /**
         * Wall-clock milliseconds of the last refreshMonitor call.
         */
        public long lastUpdate;
        /**
         * Replaced, not appended to, by MonitorScanner.sample; at most MAX_PINGS entries, newest
         * last.
         */
        ArrayList<IcmpPingResponse> pingResponses = new ArrayList<IcmpPingResponse>();
        ArrayList<HostProcess> processes = new ArrayList<HostProcess>();
        ArrayList<HostProcess> netProcesses = new ArrayList<HostProcess>();
        ArrayList<TransferItem> disks = new ArrayList<TransferItem>();

        /** The round-trip time of the last ping, in ms. */
        public int getLatency() {
            // Zero before any ping; otherwise the last RTT cut to an int.
            return pingResponses.isEmpty() ? 0 : (int) pingResponses.get(pingResponses.size() - 1).getRtt();
        }

        public int getPingCount() {
            return pingResponses.size();
        }

        /** The last pings, oldest first. */
        public ArrayList<IcmpPingResponse> getPingResponses() {
            return pingResponses;
        }

        /** The host's processes, most memory first. */
        public ArrayList<HostProcess> getProcesses() {
            return processes;
        }

        /** The processes with TCP connections that the user may see. */
        public ArrayList<HostProcess> getNetProcesses() {
            return netProcesses;
        }

        /** The host's mounts. */
        public ArrayList<TransferItem> getDisks() {
            return disks;
        }
    }

    /** Bytes as B, K, M, G or T. */
    public static String formatSize(long bytes) {
        // Divides by 1024 at most four times, so T is the largest unit: 1536 gives 1.5K (with the
        // default locale's decimal mark), while 512 gives 512B with no decimals.
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < 4) {
            size /= 1024;
            unit++;
        }
        return (unit == 0 ? "" + bytes : String.format("%.1f", size)) + "BKMGT".charAt(unit);
    }

    /**
     * Samples the host of a terminal once a second while scanning and its connection is up: a
     * ping, and the processes, mounts and TCP connections read over the SSH session.
     */
    public static class MonitorScanner {
        /**
         * With one sample per loop of at least a second, 300 pings cover at least five minutes.
         */
        static final int MAX_PINGS = 300;
        /**
         * The four outputs come back separated by lines holding only @, in the order sample hands
         * them on: ps and exe links to readProcesses, df to readDisks, ss to readConnections.
         */
        static final String COMMAND = "ps -eo pid=,user=,rss=,pcpu=,comm=,args= --sort=-rss; echo @;"
                + " ls -l /proc/[0-9]*/exe 2>/dev/null; echo @; df -P -k; echo @; ss -tnpiH";
        static final Pattern EXE = Pattern.compile("/proc/(\\d+)/exe -> (.*)");
        static final Pattern USER = Pattern.compile("\"([^\"]*)\",pid=(\\d+)");
        static final Pattern BYTES_SENT = Pattern.compile("bytes_sent:(\\d+)");
        static final Pattern BYTES_RECEIVED = Pattern.compile("bytes_received:(\\d+)");

        final JediTermWidget widget;
        MonitorData monitorData = new MonitorData();
        /**
         * Written by the caller's thread and read by the scan loop's thread.
         */
        volatile boolean scanning;
        Future<?> loop;

        public MonitorScanner(JediTermWidget widget) {
            this.widget = widget;
        }

        public MonitorData getMonitorData() {
            return monitorData;
        }

        /** Starts a fresh sample: the data is stamped now and shown again. */
        public void refreshMonitor() {
            monitorData.lastUpdate = System.currentTimeMillis();
            monitorData.checked = false;
        }

        public void startScan() {
            scanning = true;
            refreshMonitor();
            // While a loop is still running, only the flag is set again, so repeated calls start
            // no second loop.
            if (loop == null || loop.isDone()) {
                loop = App.executor.submit(this::scan);
            }
        }

        void scan() {
            IcmpPingRequest request = IcmpPingUtil.createIcmpPingRequest();
            request.setHost(widget.getConnectConfig_cache().getHost());
            // The host was read once above, so a loop keeps pinging that host until it ends.
            while (scanning && widget.getTtyConnector().isConnected()) {
                long start = System.currentTimeMillis();
                sample(request);
                try {
                    // Sleeps what is left of the second: a sample taking 300 ms sleeps 700; one
                    // taking over 1000 ms does not sleep.
                    Thread.sleep(Math.max(0, 1000 - (System.currentTimeMillis() - start)));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        /** One sample: a ping, then the host's state; the new data is stamped. */
        void sample(IcmpPingRequest request) {
            // Copies before adding, so a list already handed out by getPingResponses is not
            // changed under its reader.
            ArrayList<IcmpPingResponse> pings = new ArrayList<IcmpPingResponse>(monitorData.pingResponses);
            pings.add(IcmpPingUtil.executePingRequest(request));
            // One add per sample, so dropping the oldest single entry holds the size at MAX_PINGS.
            if (pings.size() > MAX_PINGS) {
                pings.remove(0);
            }
            monitorData.pingResponses = pings;
            try {
                // The multiline pattern splits on the echoed @ lines and the limit -1 keeps
                // trailing empty parts. Fewer than four parts throws, which is logged, and the
                // lists not yet replaced keep the previous sample's data.
                String[] parts = exec(COMMAND).split("(?m)^@\n", -1);
                // readProcesses must come before readConnections, which copies users and command
                // lines from the new process list.
                readProcesses(parts[0], parts[1]);
                readDisks(parts[2]);
                readConnections(parts[3]);
            } catch (Exception e) {
                Logger.logMessage("monitor: " + e);
            }
            // Stamped even when the command failed, since the ping was still taken.
            refreshMonitor();
        }

        String exec(String command) throws Exception {
            ChannelExec channel = (ChannelExec) widget.getTtyConnector().getSession().openChannel("exec");
            channel.setCommand(command);
            // The stream is taken before connect and read to its end, which comes when the remote
            // command ends and the channel closes.
            InputStream in = channel.getInputStream();
            channel.connect();
            try {
                return new String(in.readAllBytes(), widget.getEncoding());
            } finally {
                channel.disconnect();
            }
        }

        void readProcesses(String ps, String exes) {
            HashMap<String, String> places = new HashMap<String, String>();
            Matcher m = EXE.matcher(exes);
            while (m.find()) {
                // Maps pid to its exe link target: "/proc/42/exe -> /usr/bin/sshd" maps 42 to
                // /usr/bin/sshd; errors for unreadable links go to /dev/null, so those pids are
                // absent.
                places.put(m.group(1), m.group(2));
            }
            ArrayList<HostProcess> processes = new ArrayList<HostProcess>();
            for (String line : ps.split("\n")) {
                // The limit 6 keeps spaces inside the last field: pid, user, rss in KiB, %cpu,
                // comm, then the whole command line; shorter lines, such as blanks, are skipped.
                String[] f = line.trim().split("\\s+", 6);
                if (f.length == 6) {
                    // The second argument is the position in ps order, which is most memory first.
                    HostProcess process = new HostProcess(Integer.parseInt(f[0]), processes.size());
                    process.setProcess(f[1], Long.parseLong(f[2]) * 1024, f[3], f[4], f[5]);
                    process.setPlace(places.getOrDefault(f[0], ""));
                    processes.add(process);
                }
            }
            monitorData.processes = processes;
        }

        void readDisks(String df) {
            ArrayList<TransferItem> disks = new ArrayList<TransferItem>();
            String[] lines = df.split("\n");
            // Starts at 1 to skip the df header; with -P -k each row has size, used and free in
            // 1024-byte blocks, with the mount point last.
            for (int i = 1; i < lines.length; i++) {
                String[] f = lines[i].trim().split("\\s+", 6);
                long used = Long.parseLong(f[2]);
                long free = Long.parseLong(f[3]);
                // Used share of used plus free: 30 used and 70 free give 0.3, and both zero gives
                // 0 instead of dividing by zero. The text is free over total, e.g. 1048576 free
                // blocks show as 1.0G.
                disks.add(new TransferItem(f[5], used + free == 0 ? 0 : used / (double) (used + free),
                        formatSize(free * 1024) + "/" + formatSize(Long.parseLong(f[1]) * 1024)));
            }
            monitorData.disks = disks;
        }

        /** ss lines: a connection (peer address, then its processes), then a line of its counters. */
        void readConnections(String ss) {
            HashMap<Integer, HostProcess> byPid = new HashMap<Integer, HostProcess>();
            ArrayList<HostProcess> netProcesses = new ArrayList<HostProcess>();
            String connection = "";
            for (String line : ss.split("\n")) {
                // With -i, ss puts a socket's counters on an indented line after its connection
                // line; -H leaves out the header.
                if (!line.startsWith("\t") && !line.startsWith(" ")) {
                    connection = line;
                    continue;
                }
                // Field 4 of the connection line is the peer address with its port.
                String peer = connection.trim().split("\\s+")[4];
                String ip = peer.substring(0, peer.lastIndexOf(':')).replaceAll("[\\[\\]]|::ffff:", "");
                Matcher sent = BYTES_SENT.matcher(line);
                Matcher received = BYTES_RECEIVED.matcher(line);
                // A counter missing from the line counts as 0.
                long up = sent.find() ? Long.parseLong(sent.group(1)) : 0;
                long down = received.find() ? Long.parseLong(received.group(1)) : 0;
                Matcher user = USER.matcher(connection);
                // One connection may list several processes; each gets the same ip and counters.
                while (user.find()) {
                    int pid = Integer.parseInt(user.group(2));
                    HostProcess process = byPid.get(pid);
                    // A pid's first connection makes its entry, numbered by position; later
                    // connections of that pid add to the same entry.
                    if (process == null) {
                        process = new HostProcess(pid, netProcesses.size());
                        process.setProcess("", 0, "", user.group(1), "");
                        // User and command line come from this sample's ps list; a pid not found
                        // there keeps empty ones, and memory is passed as 0 either way.
                        for (HostProcess p : monitorData.processes) {
                            if (p.getPid() == pid) {
                                process.setProcess(p.getUser(), 0, "", user.group(1), p.getCommandLine());
                            }
                        }
                        byPid.put(pid, process);
                        netProcesses.add(process);
                    }
                    process.addConnection(ip, up, down);
                }
            }
            monitorData.netProcesses = netProcesses;
        }

        public void stopScan() {
            scanning = false;
        }

        public boolean isScanning() {
            return scanning;
        }

        public JediTermWidget getWidget() {
            return widget;
        }
    }

    /** The monitor terminal's side of a scanner: the scanner its output goes to. */
    public static class ScannerShell {
        MonitorScanner scanner;

        public void setScanner(MonitorScanner scanner) {
            this.scanner = scanner;
            // Setting a scanner starts its scan at once.
            scanner.startScan();
        }
    }

    public static class HostView {
        /** A panel about one host of a terminal. */
        public static class HostPanel extends javax.swing.JPanel {
            JediTermWidget widget;
            String defaultHost;

            public JediTermWidget getWidget() {
                return widget;
            }

            public String getDefaultHost() {
                return defaultHost;
            }
        }
    }
}
