/*
 * Holds the TransferItem rows of a JTable: the row count follows the list, and the column count
 * and headers come from columnNames. Every cell returns the whole row item. setItems replaces the
 * list and notifies listeners, while assignItems replaces it silently.
 */
package seldanex.ui.disk;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import seldanex.ui.transfer.model.TransferItem;

/**
 * Table model that exposes a list of TransferItem rows, with column headers taken from
 * columnNames.
 */
public class DiskTableModel extends AbstractTableModel
{

    private static final long serialVersionUID = 9214869904181360720L;

    
    /**
     * Swapped by reference in setItems and assignItems, never copied; getItems hands out this same
     * list.
     */
    ArrayList<TransferItem> items = new ArrayList<TransferItem>();

    
    public static String PATH_COLUMN = "\u8def\u5f84";
    
    public static String SIZE_COLUMN = "\u53ef\u7528/\u5927\u5c0f";

    
    public static String FS_COLUMN = "\u6587\u4ef6\u7cfb\u7edf";

    
    String columnNames[] =
        {   PATH_COLUMN,    
            SIZE_COLUMN, };

    DiskTableModel()
    {

    }

    @Override
    public int getRowCount()
    {
        return items.size();
    }

    @Override
    public String getColumnName(int c)
    {
        return columnNames[c];
    }

    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // columnIndex is ignored, so every column of a row yields the same TransferItem for the
        // renderer to cast and draw.
        return items.get(rowIndex);
    }

    public void setItems(ArrayList<TransferItem> nodes)
    {
        items = nodes;
        // Makes listening tables re-query the row count and repaint every row.
        fireTableDataChanged();
    }

    public ArrayList<TransferItem> getItems()
    {
        return items;
    }

    public void assignItems(ArrayList<TransferItem> nodeList)
    {
        // Fires no event, so a table shows the new list only after some later change notification.
        this.items = nodeList;
    }

}
