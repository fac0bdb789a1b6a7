/*
 * Holds DetectDetailPanel, a nested JPanel subclass with no members of its own.
 */
package seldanex.ui;

public class DetectPanels {
    public static class DetectDetailPanel extends javax.swing.JPanel {
    }
}
