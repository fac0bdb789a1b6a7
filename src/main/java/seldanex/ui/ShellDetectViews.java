/*
 * Supplies a panel whose refresh redoes its layout and redraws it.
 */
package seldanex.ui;

public class ShellDetectViews {
    public static class ShellDetectPanel extends javax.swing.JPanel {
        public void refresh() {
            revalidate();
            repaint();
        }
    }
}
