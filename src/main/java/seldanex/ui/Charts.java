/*
 * Holds ChartPanel, a nested JPanel subclass with no members of its own.
 */
package seldanex.ui;

public class Charts {
    public static class ChartPanel extends javax.swing.JPanel {
    }
}
