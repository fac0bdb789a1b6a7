package seldanex.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jediterm.terminal.ui.JediTermWidget;

import net.miginfocom.swing.MigLayout;
import seldanex.SessionConfig;

public class ShellDetailView {

    /**
     * The bottom panel of a terminal: the connection it shows and a status line. Its index is the
     * kind of detail shown (ShellConfig.DRARETOR or TYPE_MULTI_PORT, -1 none); until the user picks
     * one, the settings decide whether it opens.
     */
    public static class ShellDetailPanel extends JPanel {
        final JediTermWidget widget;
        final JLabel configLabel = new JLabel(" ");
        final JLabel statusLabel = new JLabel(" ");
        int panelIndex = 0;
        boolean fromConfig = true;
        boolean panelOpen;
        SessionConfig config;

        public ShellDetailPanel(JediTermWidget widget) {
            this.widget = widget;
            setLayout(new MigLayout("insets 4 8 4 8", "[grow]", "[][]"));
            setBorder(BorderFactory.createEmptyBorder());
            add(configLabel, "growx, wrap");
            add(statusLabel, "growx");
        }

        public int getSelectedIndex() {
            return panelIndex;
        }

        public boolean isFromConfig() {
            return fromConfig;
        }

        public void setPanelIndex(int panelIndex) {
            this.panelIndex = panelIndex;
            fromConfig = false;
        }

        public void setPanelOpen(boolean panelOpen) {
            this.panelOpen = panelOpen;
        }

        public boolean isPanelOpen() {
            return panelOpen;
        }

        public void clearDetailPanel() {
            statusLabel.setText(" ");
        }

        /** The panel is replaced: it lets go of its config. */
        public void close() {
            config = null;
            configLabel.setText(" ");
        }

        public ShellDetailPanel rememberLayout() {
            panelOpen = isShowing();
            return this;
        }

        public void setConfig(SessionConfig config) {
            this.config = config;
            configLabel.setText(config.getTitle() + "  " + config.getUser() + "@" + config.getHost() + ":" + config.getPort()
                    + "  " + config.getEncoding());
            statusLabel.setText("已连接");
        }

        public SessionConfig getConfig() {
            return config;
        }
    }
}
