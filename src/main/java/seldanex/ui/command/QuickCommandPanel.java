package seldanex.ui.command;

import javax.swing.JPanel;

/**
 * The quick-command panel that holds the command rows.
 */
public class QuickCommandPanel extends JPanel {
}
