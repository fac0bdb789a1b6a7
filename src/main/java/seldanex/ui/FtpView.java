package seldanex.ui;

import javax.swing.JPanel;

public class FtpView {

    public static class Browser {

        /** A file browser tab with a bottom detail panel of its own. */
        public static class FilePanel extends JPanel {
            ShellDetailView.ShellDetailPanel detailPanel;

            public FilePanel(ShellDetailView.ShellDetailPanel detailPanel) {
                this.detailPanel = detailPanel;
            }

            public ShellDetailView.ShellDetailPanel getDetailPanel() {
                return detailPanel;
            }
        }
    }
}
