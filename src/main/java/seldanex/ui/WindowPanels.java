package seldanex.ui;

import javax.swing.JPanel;

import seldanex.TerminalFrame;

public class WindowPanels {

    /** The content pane of the window. */
    public static class RootPanel extends JPanel {
        final TerminalFrame frame;
        final ProModePanel rootPanel = new ProModePanel();

        public RootPanel(TerminalFrame frame) {
            this.frame = frame;
        }

        public ProModePanel getRootPanel() {
            return rootPanel;
        }
    }

    /** Settings of the window's panels. */
    public static class PanelSettings {
    }
}
