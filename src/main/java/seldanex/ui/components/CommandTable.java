package seldanex.ui.components;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The list of a history popup: one row per entry, no header or grid.
 */
public class CommandTable extends JTable {

    public CommandTable(CommandModel model) {
        super(model);
        setTableHeader(null);
        setShowGrid(false);
        setRowHeight(24);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
