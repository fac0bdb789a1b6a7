/*
 * Holds a tab panel that shows its address as a label and takes that address as its tab's title
 * once a tab wrap is given.
 */
package seldanex.ui;

import javax.swing.JLabel;
import javax.swing.JPanel;

import seldanex.SessionConfig;

public class HostProbePanels {

    /** A tab probing an address for the connection of a config. */
    public static class HostProbePanel extends JPanel {
        final String address;
        final SessionConfig config;
        TabViews.TabWrap tabWrap;

        public HostProbePanel(String address, SessionConfig config) {
            this.address = address;
            this.config = config;
            add(new JLabel(address));
        }

        public void setTabWrap(TabViews.TabWrap tabWrap) {
            this.tabWrap = tabWrap;
            // The title is set before updateHeader so the header is redrawn with it.
            tabWrap.setTitle(address);
            tabWrap.updateHeader();
        }
    }
}
