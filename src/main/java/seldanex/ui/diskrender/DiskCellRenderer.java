/*
 * Renders a table cell as a padded panel holding one left-aligned label with the item's display
 * text. getTableCellRendererComponent picks a background from selection and mouse hover, then
 * updateItem stores the item and sets the label's text and enabled state. paintComponent then
 * draws a bar sized by that stored item's progress. The single panel instance is reused for every
 * cell, so currentItem and the label keep whatever row was rendered last.
 */
package seldanex.ui.diskrender;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import seldanex.App;
import seldanex.ui.transfer.model.TransferItem;
import seldanex.Settings;
import net.miginfocom.swing.MigLayout;

public class DiskCellRenderer    extends 
JPanel   implements TableCellRenderer
{

    private static final long serialVersionUID = -3260748459008436510L;

    
    
    JPanel leftPanel;
    
    JPanel middlePanel;
    
    JPanel rightPanel;
    
    JLabel textLabel;
    
    TransferItem currentItem;
    

    private Color foreground;

    private Color selectedColor;

    JPanel bottomPanel;
    
    JPanel innerPanel; 
    
    /**
     * Fully transparent colour, used only as the starting background before any cell sets its own.
     */
    Color transparent = new Color(0.0f, 0.0f, 0.0f, 0.0f);

    
 

    
    /**
     * Off by default; only when true can updateItem disable rows against Settings.MAX_ROWS.
     */
    boolean limitView = false;

    
    public DiskCellRenderer()
    {
        
        setOpaque(true);

        setBackground(transparent);

        // Zero insets and gaps keep the label flush left inside the empty side border set below.
        setLayout(new MigLayout("align left,insets 0 0 0 0", "0[]0", "0[]0"));

        setBorder(null);
        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        textLabel = new JLabel();
        textLabel.setBorder(null);
        textLabel.setOpaque(false);
        textLabel.setHorizontalAlignment(SwingConstants.LEFT);

        add(textLabel, "");
        
        
    }

    
    void updateItem(TransferItem command, JTable table, int row)
    {
        this.currentItem = command;

        int n = (int) (command.getProgress() * 100.00);

        textLabel.setText(command.getDisplayText());

        // Rows beyond the visible limit are shown disabled
        if (table.getRowCount() - row > Settings.MAX_ROWS && limitView && !App.getConfig().getSettings().isAllowed())
        {
            // A row is greyed when rowCount minus row exceeds Settings.MAX_ROWS while limitView is
            // on and the settings do not allow it; with 120 rows and a limit of 100, rows 0 to 19
            // are disabled.
            textLabel.setEnabled(false);

        } else
        {
            textLabel.setEnabled(true);
        }

    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {

        Color fg = null;
        Color bg = null;

        // Null when the pointer is outside the table, which leaves hoverRow at -1 so no row
        // matches.
        Point point = table.getMousePosition();
        int hoverRow = -1;
        if (point != null)
        {
            hoverRow = table.rowAtPoint(point);
        }

        if (isSelected)
        {

            setBackground(new Color(0.6f, 0.15f, 0.10f, 0.50f));

        } else
        {
            setBackground(new Color(0.10f, 0.45f, 0.50f, 0.50f));

            // Selected rows get no foreground here and keep the label colour from the previous
            // render.
            textLabel.setForeground(new Color(1.00f, 1.00f, 1.00f, 1.00f));

        }

        if (!isSelected)
        {
            if (hoverRow == row)
            {
                
                // Hover tint replaces only the unselected background, never the selected one.
                setBackground(new Color(0.10f, 0.30f, 0.55f, 0.50f));
            }
        }

        // The value must be a TransferItem or null; on null the label keeps the text from
        // the last rendered row.
        TransferItem item = (TransferItem) value;

        if (item != null)
        {
            updateItem(item, table, row);
        }

        return this;
    }
    
    /** The fill bar: the share of the width that getProgress gives, once more in the background colour. */
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setColor(getBackground());
        // The width is truncated to an int; progress 0.25 on a 200-pixel cell fills 50 pixels.
        g.fillRect(0, 0, (int) (getWidth() * currentItem.getProgress()), getHeight());
    }

    public boolean getLimitView()
    {
        return  limitView ;
        
    }
    
    public void setLimitView (boolean limitView)
    {
        this.limitView = limitView; 
    }

}
