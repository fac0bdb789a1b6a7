package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;

import seldanex.ui.ProModePanel;

/**
 * The terminal sessions and the panel that lists them.
 */
public class SessionManager {

    ProModePanel sessionPanel = new ProModePanel();

    public ProModePanel getSessionPanel() {
        return sessionPanel;
    }

    /** A session, known by the widget it runs in. */
    public static class Session {
        JediTermWidget widget;

        public Session(JediTermWidget widget) {
            this.widget = widget;
        }

        public JediTermWidget getWidget() {
            return widget;
        }
    }
}
