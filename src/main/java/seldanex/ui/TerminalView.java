package seldanex.ui;

import javax.swing.JPanel;

public class TerminalView {

    /** A tab panel with a bottom detail panel of its own. */
    public static class TerminalPanel extends JPanel {
        ShellDetailView.ShellDetailPanel detailPanel;

        public TerminalPanel(ShellDetailView.ShellDetailPanel detailPanel) {
            this.detailPanel = detailPanel;
        }

        public ShellDetailView.ShellDetailPanel getDetailPanel() {
            return detailPanel;
        }
    }
}
