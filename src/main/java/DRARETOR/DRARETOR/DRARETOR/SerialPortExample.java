/*
 * Every constructor and method of SerialPortExample throws an Error on entry, so none of them
 * returns normally. Because construction fails, no instance ever exists, and openPort and process
 * can never run through an object. The Error is unchecked, so callers need no throws clause but
 * end abruptly unless they catch it.
 */
package DRARETOR.DRARETOR.DRARETOR;

import unnamed.SerInputStream;
import unnamed.SerOutputStream;

public class SerialPortExample
{

	private static int[] FtpClient;
	SerOutputStream outputStream;
	SerInputStream inputStream;
	String portName;

	/**
	 * Always throws, so no SerialPortExample instance can be created and the instance fields are never set.
	 */
	public SerialPortExample(String[] args) {
		// The message is fixed text built from literals. Because Error is not an Exception, a
		// catch of Exception around new SerialPortExample(args) will not stop it.
		throw new Error("Unresolved compilation problems: \n\tThe declared package \"\" does not match the expected package \"Serialio.zmodem.example\"\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerialPortLocal cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n");
	}

	/**
	 * This has the same parameter shape as main but is named was, so the JVM will not start the
	 * program here. Any direct call throws at once.
	 */
	public static void was(String[] args)
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * This is private and can only be called on an instance, so it is unreachable, because the
	 * constructor throws before any instance exists.
	 */
	private void openPort(String[] args) {
		throw new Error("Unresolved compilation problems: \n\tSerialPortLocal cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a type\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialConfig cannot be resolved to a variable\n\tSerialPortLocal cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerOutputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n\tSerInputStream cannot be resolved to a type\n");
	}

	/**
	 * This is also private and instance-bound, so it is unreachable for the same reason.
	 */
	private void process() {
		throw new Error("Unresolved compilation problem: \n");
	}
}
