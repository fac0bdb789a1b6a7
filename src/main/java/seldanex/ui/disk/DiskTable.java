package seldanex.ui.disk;

import java.util.ArrayList;

import javax.swing.JTable;

import seldanex.ui.diskrender.DiskCellRenderer;
import seldanex.ui.transfer.model.TransferItem;

/**
 * The mounts of the monitored host: the path, then the free space and size over a fill bar; for a
 * free user the rows beyond the limit are greyed.
 */
public class DiskTable extends JTable
{

    private static final long serialVersionUID = 1L;

    final DiskTableModel model = new DiskTableModel();

    public DiskTable()
    {
        setModel(model);
        DiskCellRenderer renderer = new DiskCellRenderer();
        renderer.setLimitView(true);
        getColumnModel().getColumn(1).setCellRenderer(renderer);
    }

    /** Shows the rows of a new sample. */
    public void setItems(ArrayList<TransferItem> items)
    {
        if (model.getItems() != items)
        {
            model.setItems(items);
        }
    }
}
