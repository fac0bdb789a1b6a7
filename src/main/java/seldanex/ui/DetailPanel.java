package seldanex.ui;

import javax.swing.JPanel;

/**
 * The bottom container of the window, showing the detail panel of the selected tab.
 */
public class DetailPanel extends JPanel {
}
