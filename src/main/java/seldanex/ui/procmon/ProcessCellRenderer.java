/*
 * Renders each cell of a process table through one shared JLabel, taking the text from a String or
 * from a HostProcess keyed by the column header. It then styles the label for selection or row
 * striping. Because the label is reused, every branch resets opacity and colors.
 */
package seldanex.ui.procmon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import seldanex.AppUiSetup;
import seldanex.ui.versionText.HostProcess;

public class ProcessCellRenderer extends DefaultTableCellRenderer 
{
  /**
   * Pads 8 pixels on the left and 4 on the right, with none above or below.
   */
  Border border = BorderFactory.createEmptyBorder(0, 8, 0, 4);
  JLabel label = new JLabel();
  public ProcessCellRenderer()
  {
    label.setOpaque(false);
    label.setBorder(border);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int col) 
  {
    String text = ""; 

    // A HostProcess shows the field of the column's header; null and other values an empty cell.
    if (value != null && value.getClass().equals(String.class))
      text = (String) value;
    else if (value instanceof HostProcess)
      text = ((HostProcess) value).getText(table.getColumnName(col));
    
    label.setText(text);
    if (isSelected)
    {
      label.setBackground(AppUiSetup.translucentBlueColor);
      label.setForeground(AppUiSetup.grayColor);
      // Without opacity the selection background would not be painted.
      label.setOpaque(true);
    }
    else 
    {
      // odd rows get a faint tinted background for striping
      int n = row % 2;
      label.setForeground(new Color(50, 50, 50));
      // Row 3 gives n=1 and a tint with alpha 10 of 255, while row 4 gives 0 and stays
      // transparent.
      if (n == 0)
      {
        label.setOpaque(false);
      }
      else
      {
        label.setOpaque(true);
        label.setBackground(new Color(100, 100, 100, 10));
      }
    }
    
    // The same instance is returned for every cell, so the table must paint it before the next
    // call changes it.
    return label;
  }
}
