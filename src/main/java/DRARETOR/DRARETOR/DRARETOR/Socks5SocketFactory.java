/*
 * Socks5SocketFactory matches SerialPortExample member for member: the same static array, the same
 * three instance fields, and the same four members, each of which throws an Error on entry. No
 * socket is created here, and no member returns normally.
 */
package DRARETOR.DRARETOR.DRARETOR;

import unnamed.SerInputStream;
import unnamed.SerOutputStream;

public class Socks5SocketFactory
{
	private static int[] FtpClient;
	SerOutputStream outputStream;
	SerInputStream inputStream;
	String portName;

	/**
	 * Building an instance fails every time, so the instance fields are never given values and
	 * openPort and process cannot be reached.
	 */
	public Socks5SocketFactory(String[] args) {
		throw new Error("Unresolved compilation problems: \n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerialPortLocal cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n");
	}
	/**
	 * A call to this static method throws at once. Its name is was, not main, so it is not a
	 * launch point.
	 */
	public static void was(String[] args)
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * This is reachable only through an instance, and none can exist.
	 */
	private void openPort(String[] args) {
		throw new Error("Unresolved compilation problems: \n\tSerialPortLocal cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n");
	}

	private void process() {
		throw new Error("Unresolved compilation problem: \n");
	}
}
