/*
 * Holds ShellConfigPanel, a nested JPanel subclass with no members of its own.
 */
package seldanex.ui;

public class ConfigPanels {
    public static class ShellConfigPanel extends javax.swing.JPanel {
    }
}
