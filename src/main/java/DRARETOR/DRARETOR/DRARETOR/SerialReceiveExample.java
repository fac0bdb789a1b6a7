/*
 * Declares a receive-side ZModem listener with file-start, progress and finish handlers, a main
 * entry point and a usage helper, plus two long counters for file size and bytes received. Every
 * constructor and method body throws an Error as soon as it runs, so no instance can be built and
 * none of the handlers returns normally.
 */
package DRARETOR.DRARETOR.DRARETOR;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This example demonstrates how to use the Serialio ZModem API.  Note,
 * the ZModemListener interface is implemented.
 */
public abstract class SerialReceiveExample implements DRARETOR.DRARETOR.ZModemListener
{

	private long fileSize;

	private long bytesReceived;

	/**
	 * This is the constructor for this object.
	 * 
	 * @param sSnd The serial output stream
	 * @param sRcv The serial intput stream
	 */
	public SerialReceiveExample(String dir, OutputStream sSnd, InputStream sRcv) {
		throw new Error("Unresolved compilation problems: \n\tThe declared package \"\" does not match the expected package \"Serialio.zmodem.example\"\n\tThe import javax.comm cannot be resolved\n\tThe type zRcv must implement the inherited abstract method ZModemListener.transferDone(int)\n\tThe type zRcv must implement the inherited abstract method ZModemListener.transferData(int, long, int)\n\tThe type zRcv must implement the inherited abstract method ZModemListener.transferBegin(int, String, long)\n\tjavax.comm cannot be resolved to a type\n\tCommPortIdentifier cannot be resolved\n\tCommPortIdentifier cannot be resolved to a variable\n\tCommPortIdentifier cannot be resolved to a type\n\tCommPortIdentifier cannot be resolved\n\tSerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n");
	}

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problems: \n\tjavax.comm cannot be resolved to a type\n\tCommPortIdentifier cannot be resolved\n\tCommPortIdentifier cannot be resolved to a variable\n\tCommPortIdentifier cannot be resolved to a type\n\tCommPortIdentifier cannot be resolved\n\tSerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n\tjavax.comm.SerialPort cannot be resolved to a type\n");
	}

	public void onFileStart(String fname, long fileSize) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void onProgress(long currentBytes) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void onFinish() {
		throw new Error("Unresolved compilation problem: \n");
	}

	static int showUsage() {
		throw new Error("Unresolved compilation problem: \n");
	}
}
