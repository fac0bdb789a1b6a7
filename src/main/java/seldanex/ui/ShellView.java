package seldanex.ui;

import javax.swing.JPanel;

public class ShellView {

    /** A tab panel with a bottom detail panel of its own. */
    public static class ShellPanel extends JPanel {
        ShellDetailView.ShellDetailPanel detailPanel;

        public ShellPanel(ShellDetailView.ShellDetailPanel detailPanel) {
            this.detailPanel = detailPanel;
        }

        public ShellDetailView.ShellDetailPanel getDetailPanel() {
            return detailPanel;
        }
    }
}
