/*
 * Shows one terminal widget alone in an undecorated dialog sized to the screen's usable area:
 * attach moves the widget in and shows the dialog, and detach hides the dialog and empties it.
 */
package seldanex.ui;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;

import com.jediterm.terminal.ui.JediTermWidget;

import seldanex.TerminalFrame;

public class TerminalDialogs {

    /** Shows a terminal alone over the whole screen. */
    public static class FullScreenTerminalDialog extends JDialog {

        public FullScreenTerminalDialog(TerminalFrame frame) {
            super(frame);
            setUndecorated(true);
            setLayout(new BorderLayout());
        }

        public void attach(JediTermWidget widget) {
            getContentPane().removeAll();
            // Adding the widget removes it from its former parent, so the tab bar must put it back
            // later.
            add(widget, BorderLayout.CENTER);
            // the tab panel's CardLayout hides a card that it gives up
            widget.setVisible(true);
            setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
            setVisible(true);
            widget.requestFocus_panel();
        }

        public void detach() {
            setVisible(false);
            getContentPane().removeAll();
        }
    }
}
