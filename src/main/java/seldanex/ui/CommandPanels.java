package seldanex.ui;

public class CommandPanels {
    public static class CommandPanel extends javax.swing.JPanel {
    }
}
