/*
 * Receives ZModem transfers by running the external rz program in the target folder, copying the
 * peer's bytes into it and its output back, and turning its stderr progress lines into listener
 * calls; cancel kills the process and writes a fixed byte sequence to the peer.
 */
package DRARETOR.DRARETOR;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the serial library's ZModem receiver: runs lrzsz "rz" in the target folder, pumps
 * the peer's streams to and from it and reports its progress output to the listener.
 */
public class ZModemReceiver {

	private static final Pattern PROGRESS = Pattern.compile("Bytes received:\\s*(\\d+)/\\s*(\\d+)");

	private final OutputStream toPeer;
	private final InputStream fromPeer;
	private String logName;
	private ZModemListener listener;
	private volatile Process process;

	public ZModemReceiver(OutputStream toPeer, InputStream fromPeer) {
		this.toPeer = toPeer;
		this.fromPeer = fromPeer;
	}

	public ZModemReceiver open(String logName) {
		this.logName = logName;
		return this;
	}

	public void setListener(ZModemListener listener) {
		this.listener = listener;
	}

	public void receive(File dir) throws IOException {
		dir.mkdirs();
		Process rz = new ProcessBuilder("rz", "-vv", "-y", "-b").directory(dir).start();
		process = rz;
		pump(fromPeer, rz.getOutputStream(), true);
		Thread out = pump(rz.getInputStream(), toPeer, false);
		try (Writer log = new FileWriter(logName, true);
				Scanner err = new Scanner(rz.getErrorStream()).useDelimiter("[\r\n]+")) {
			String file = null;
			boolean started = false;
			while (err.hasNext()) {
				String line = err.next().trim();
				if (line.isEmpty()) {
					continue;
				}
				log.write(line + "\n");
				if (line.startsWith("Receiving: ")) {
					file = line.substring(11);
					started = false;
				}
				Matcher m = PROGRESS.matcher(line);
				if (m.find()) {
					if (!started) {
						listener.onFileStart(file, Long.parseLong(m.group(2)));
						started = true;
					}
					listener.onProgress(Long.parseLong(m.group(1)));
				}
			}
			int code = rz.waitFor();
			out.join();
			if (code != 0) {
				throw new IOException("rz exited with " + code);
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		listener.onFinish();
	}

	public void cancel() {
		Process rz = process;
		if (rz != null && rz.isAlive()) {
			rz.destroy();
			try {
				toPeer.write(new byte[] { 24, 24, 24, 24, 24, 24, 24, 24, 8, 8, 8, 8, 8, 8, 8, 8 });
				toPeer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Copies until either side ends; the input pump closes rz's input and does not keep the VM alive. */
	private static Thread pump(InputStream from, OutputStream to, boolean toRz) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[8192];
			try {
				for (int n; (n = from.read(buf)) != -1;) {
					to.write(buf, 0, n);
					to.flush();
				}
				if (toRz) {
					to.close();
				}
			} catch (IOException e) {
				// rz or the peer has ended
			}
		});
		t.setDaemon(toRz);
		t.start();
		return t;
	}
}
