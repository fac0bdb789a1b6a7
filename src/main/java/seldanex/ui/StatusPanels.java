/*
 * A panel whose refresh lays it out again and repaints it.
 */
package seldanex.ui;

import javax.swing.JPanel;

public class StatusPanels {

    public static class StatusPanel extends JPanel {
        public void refresh() {
            revalidate();
            repaint();
        }
    }
}
