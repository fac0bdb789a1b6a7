package seldanex.ui.components;

import java.util.ArrayList;

import seldanex.CommandItem;

/**
 * Recent commands and directories, newest last.
 */
public class CommandHistory {

    ArrayList<CommandItem> list = new ArrayList<CommandItem>();

    /**
     * Adds the item, or moves an entry of the same command and type to the end, and stamps the time.
     */
    public void add(CommandItem item) {
        list.removeIf(c -> c == item || (c.getCommand().equals(item.getCommand()) && c.getType().equals(item.getType())));
        item.setTime(System.currentTimeMillis());
        list.add(item);
    }

    public ArrayList<CommandItem> getList() {
        return list;
    }

    public void setList(ArrayList<CommandItem> list) {
        this.list = list;
    }
}
