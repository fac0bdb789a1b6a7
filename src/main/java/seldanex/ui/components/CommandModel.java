/*
 * Holds the entries a history popup shows. It is filled through clear and addItem, and neither
 * call fires a table event, so whoever refills it must notify the table afterwards.
 */
package seldanex.ui.components;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import seldanex.CommandItem;

/**
 * The rows of a history popup: one column, each cell the CommandItem itself.
 */
public class CommandModel extends AbstractTableModel {

    ArrayList<CommandItem> items = new ArrayList<CommandItem>();

    public void clear() {
        items.clear();
    }

    public void addItem(CommandItem item) {
        items.add(item);
    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The column index is ignored, and rowIndex must be below the item count.
        return items.get(rowIndex);
    }
}
