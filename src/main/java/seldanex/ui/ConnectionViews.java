package seldanex.ui;

import javax.swing.JPanel;

public class ConnectionViews {

    /** A panel shown in a tab that follows a connection; it stops following when its tab closes. */
    public static class ConnectionPanel extends JPanel {
        boolean open = true;

        public void onTabClosed() {
            open = false;
            removeAll();
        }
    }

    public static class StatusView extends JPanel {
    }
}
