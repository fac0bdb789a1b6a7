package seldanex.ui;

import com.jediterm.terminal.ui.TerminalPanel;

import net.miginfocom.swing.MigLayout;
import seldanex.ui.cmdhint.CommandHistoryPopup;
import seldanex.ui.cmdhint.DirectoryHistoryPopup;
import seldanex.ui.input.CommandField;

public class CommandPanels {
    /**
     * The command panel under a terminal: a field for commands and one for directories, each with
     * its history popup, both sending to the terminal panel.
     */
    public static class CommandPanel extends javax.swing.JPanel {

        public CommandPanel(TerminalPanel terminalPanel) {
            super(new MigLayout("insets 2 4 2 4", "[grow][240]"));
            CommandField cmdField = new CommandField("命令");
            CommandField dirField = new CommandField("目录");
            new CommandHistoryPopup(terminalPanel, cmdField);
            new DirectoryHistoryPopup(terminalPanel, dirField);
            add(cmdField, "growx");
            add(dirField, "growx");
        }
    }
}
