/*
 * Holds DetailPanel, which only stores the terminal widget and default host given at construction
 * and hands them back through its getters; it adds no components itself.
 */
package seldanex.ui;

import javax.swing.JPanel;

import com.jediterm.terminal.ui.JediTermWidget;

public class DetailView {

    /** A panel about one host of a terminal. */
    public static class DetailPanel extends JPanel {
        JediTermWidget widget;
        String defaultHost;

        public DetailPanel(JediTermWidget widget, String defaultHost) {
            this.widget = widget;
            this.defaultHost = defaultHost;
        }

        public JediTermWidget getWidget() {
            return widget;
        }

        public String getDefaultHost() {
            return defaultHost;
        }
    }
}
