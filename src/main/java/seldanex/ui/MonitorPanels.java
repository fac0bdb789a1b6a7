package seldanex.ui;

import javax.swing.JPanel;

import seldanex.TerminalFrame;

public class MonitorPanels {

    /** The content pane of the window. */
    public static class RootPanel extends JPanel {
        final TerminalFrame frame;
        final DialogPanel rootPanel = new DialogPanel();

        public RootPanel(TerminalFrame frame) {
            this.frame = frame;
        }

        public DialogPanel getRootPanel() {
            return rootPanel;
        }
    }

    /** Settings of the window's panels. */
    public static class PanelSettings {
    }
}
