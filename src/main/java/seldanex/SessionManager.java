package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;

import seldanex.ui.DialogPanel;

/**
 * The terminal sessions and the panel that lists them.
 */
public class SessionManager {

    DialogPanel sessionPanel = new DialogPanel();

    public DialogPanel getSessionPanel() {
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
