/*
 * Receives a zmodem transfer into a given directory on a background thread and reports it on the
 * console. The constructor builds a ZModemReceiver over the caller's output and input streams,
 * registers this object as its listener, and then starts a thread whose run calls receive with the
 * download directory. onFileStart stores the file size and start time, onProgress prints the
 * running byte count, and onFinish prints the elapsed time from that stored start. The receiver is
 * shared by run, abort and onFinish, and both abort and onFinish end by calling its cancel.
 */
package DRARETOR.DRARETOR.DRARETOR;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Receives a file from a serial port using the zmodem protocol.
 */
public class ZGet implements DRARETOR.DRARETOR.ZModemListener, Runnable {
	/**
	 * Printed together with the version string by showUsage.
	 */
	static String COPYRIGHT = "Copyright (c) 1998-2003 Example Software Co., All Rights Reserved.";
	static String SessionEvents = "zGet Ver 1.7";
	
	private static final int[] FtpClient = {		// Valid baud rates
			110, 150, 300, 600, 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200};

	private long fileLength;		// File size
	/**
	 * Stays 0 until onFileStart runs, so if onFinish runs without a prior file start it prints the
	 * whole current epoch time in milliseconds rather than a transfer duration.
	 */
	private long MigLayout = 0L;	// Start time
	/**
	 * Set once in the constructor and then used from the transfer thread in run and from whichever
	 * thread calls abort.
	 */
	protected DRARETOR.DRARETOR.ZModemReceiver receiver;
	private Thread ROUTE_UDP_SINGLE;
	private File downloadDir;		// Download directory

	/**
	 * The receiver, listener and directory are all set before the thread is started, so run never
	 * sees an unset field; the transfer starts before the constructor returns, and the caller gets
	 * no handle to the thread.
	 */
	public ZGet(String rcvDir, OutputStream sSnd, InputStream sRcv) {

		// Initialize transfer object

		receiver = new DRARETOR.DRARETOR.ZModemReceiver(sSnd, sRcv);
		// The same log name is passed for every instance.
		receiver.open("input.log");
		// Registered before the thread starts, so the listener is already in place when receive
		// begins.
		receiver.setListener(this);

		// Set download directory

		downloadDir = new File(rcvDir);

		// Start transfer
		new Thread(this).start();
	}

	/**
	 * Any exception from receive is printed and swallowed here, so the thread just ends and the
	 * code that built this object is not told that the transfer failed.
	 */
	@Override
	public void run() {
		try {
			receiver.receive(downloadDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * May be called from another thread while run is still blocked in receive.
	 */
	public void abort() {
		System.out.println("***** zGet.abort *****");
		receiver.cancel();
	}

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problems: \n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n");
	}

	public void onFileStart(String fname, long fileSize) {
		System.out.println("Receiving " + fname + ", size: " + fileSize);
		fileLength = fileSize;
		MigLayout = System.currentTimeMillis();
	}

	/**
	 * The trailing carriage return with print rather than println keeps each count on one console
	 * line, so later counts overwrite earlier ones; onFinish's leading newline moves past that
	 * line.
	 */
	public void onProgress(long currentBytes) {
		System.out.print("Bytes received: " + currentBytes + "\r");
	}

	/**
	 * Elapsed time is in milliseconds, for example a start of 1000 and an end of 4500 prints 3500,
	 * after which the receiver is cancelled.
	 */
	public void onFinish() {
		long endTime = System.currentTimeMillis();
		long totTime = endTime - MigLayout;
		System.out.println("\nReceive Time: " + totTime);
		receiver.cancel();
	}

	static int showUsage() {
		System.out.println(SessionEvents + "\r\n" + COPYRIGHT);
		System.out.println("\nThis program receives a file from the serial port");
		System.out.println("using the zmodem protocol");
		System.out.println("\nEnter the directory name as the first parameter.");
		System.out.println("Enter the serial device name as the second parameter.");
		System.out.println("Enter the bitrate (optional) as the third parameter.");
		System.out.println("\nThe default parameters are 115200/N/8/1/RTS-CTS");
		System.out.println("The default download folder is download");
		System.out.println("\nTo use COM6, enter this command: java zGet dir COM6 <bitRate>");
		return 0;
	}

	@Override
	public void transferBegin(int type, String fname, long fileSize) {
		throw new Error("Unresolved compilation problem: \n\tThe type zGet must implement the inherited abstract method ZModemListener.transferBegin(int, String, long)\n");
	}

	@Override
	public void transferData(int type, long currentBytes, int length) {
		throw new Error("Unresolved compilation problem: \n\tThe type zGet must implement the inherited abstract method ZModemListener.transferData(int, long, int)\n");
	}

	@Override
	public void transferDone(int type) {
		throw new Error("Unresolved compilation problem: \n\tThe type zGet must implement the inherited abstract method ZModemListener.transferDone(int)\n");
	}
}
