package seldanex;

/**
 * What a new terminal tab shows beside the terminal.
 */
public class ShowType {
    public static final int NONE = 0;
    public static final int FTP = 1;
    public static final int FTP_COMMAND = 2;
}
