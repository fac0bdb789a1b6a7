/*
 * Holds one history entry as a plain bean with a getter and setter for each of its four values:
 * the command text, a type string that defaults to "cmd", a time as a long and a match count.
 */
package seldanex;

/**
 * One history entry: a command, or a directory when its type is "dir".
 */
public class CommandItem {

    String command;
    String type = "cmd";
    long time;
    int matches;

    public CommandItem() {
    }

    /**
     * Takes the type as given, so a null type replaces the "cmd" default; time and matches stay 0.
     */
    public CommandItem(String command, String type) {
        this.command = command;
        this.type = type;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMatches() {
        return matches;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }
}
