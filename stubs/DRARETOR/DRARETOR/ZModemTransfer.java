package DRARETOR.DRARETOR;

/** Stand-in for a type of the serial library that is only named, never used. */
public class ZModemTransfer {
}
