/*
 * Nests TerminalHost, an empty JPanel subclass, inside the HostDetail holder.
 */
package seldanex.ui;

public class DetailViews {
    public static class HostDetail {
        public static class TerminalHost extends javax.swing.JPanel {
        }
    }
}
