package seldanex.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jcraft.jsch.JSchException;
import com.jediterm.ssh.jsch.JSchTtyConnector;
import com.jediterm.terminal.ui.JediTermWidget;

import net.miginfocom.swing.MigLayout;
import seldanex.SessionConfig;
import seldanex.ShellConfig;
import seldanex.ui.sftp.FtpClient;

public class ShellDetailView {

    /**
     * The bottom panel of a terminal: the connection it shows and a status line. Its index is the
     * kind of detail shown (ShellConfig.TYPE_SINGLE_PORT or TYPE_MULTI_PORT, -1 none); until the user picks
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
        FtpClient ftpClient;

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
            if (widget.isShowFtpUI()) {
                showFtpUI(true);
            }
        }

        /**
         * Shows the file view of the connected host below the status line (opening the panel), or
         * hides it (closing the panel). A view whose channel has ended is opened again.
         */
        public void showFtpUI(boolean show) {
            JSchTtyConnector connector = widget.getTtyConnector();
            if (show && (ftpClient == null || !ftpClient.getSession().isConnected()) && connector != null && connector.isConnected()) {
                if (ftpClient != null) {
                    remove(ftpClient);
                }
                try {
                    ftpClient = new FtpClient(connector.getSession());
                    add(ftpClient, "newline, grow, push, hmin 0");
                } catch (JSchException e) {
                    ftpClient = null;
                    statusLabel.setText(e.getMessage());
                }
            }
            if (ftpClient != null) {
                ftpClient.setVisible(show);
            }
            setPanelIndex(show ? ShellConfig.TYPE_SINGLE_PORT : -1);
            revalidate();
        }

        public FtpClient getFtpClient() {
            return ftpClient;
        }

        public SessionConfig getConfig() {
            return config;
        }
    }
}
