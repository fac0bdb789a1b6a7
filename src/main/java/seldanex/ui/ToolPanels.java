/*
 * Groups tool panels around one host's SessionConfig: a Group holds the host, and each ToolPanel
 * keeps its owning Group.
 */
package seldanex.ui;

import javax.swing.JPanel;

import seldanex.SessionConfig;

public class ToolPanels {

    /** Tool panels working on one host. */
    public static class Group {
        SessionConfig host;

        public Group(SessionConfig host) {
            this.host = host;
        }

        public SessionConfig getHost() {
            return host;
        }

        public static class ToolPanel extends JPanel {
            final Group owner;

            public ToolPanel(Group owner) {
                this.owner = owner;
            }

            public void reset() {
                // Removes every child component; the owner stays set.
                removeAll();
            }

            public Group getOwner() {
                return owner;
            }
        }
    }
}
