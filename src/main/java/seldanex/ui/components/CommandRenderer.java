/*
 * Draws each CommandItem as its command text. When the popup flag is set, only selected rows are
 * painted, in translucent blue, over a see-through table.
 */
package seldanex.ui.components;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import seldanex.CommandItem;

/**
 * One history entry a line; in a popup the rows are transparent and the selection translucent.
 */
public class CommandRenderer extends DefaultTableCellRenderer {

    boolean popup;

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The command text goes in place of the item, and focus is passed as false so no focus
        // border is drawn. A value that is not a CommandItem fails the cast.
        super.getTableCellRendererComponent(table, ((CommandItem) value).getCommand(), isSelected, false, row, column);
        setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
        if (popup) {
            // Unselected rows stay non-opaque and show the popup background behind them.
            setOpaque(isSelected);
            setBackground(new Color(60, 120, 220, 90));
            setForeground(Color.darkGray);
        }
        return this;
    }
}
