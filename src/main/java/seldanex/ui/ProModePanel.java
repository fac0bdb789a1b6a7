package seldanex.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel of the window that follows the licence state.
 */
public class ProModePanel extends JPanel {

    boolean proMode;

    public ProModePanel() {
    }

    public ProModePanel(LayoutManager layout) {
        super(layout);
    }

    public void setProMode(boolean proMode) {
        this.proMode = proMode;
        repaint();
    }

    public boolean isProMode() {
        return proMode;
    }

    /** A tab was selected or closed. */
    public static class TabEvent {
        TabViews.TabWrap tabWrap;

        public TabEvent(TabViews.TabWrap tabWrap) {
            this.tabWrap = tabWrap;
        }

        public TabViews.TabWrap getTabWrap() {
            return tabWrap;
        }
    }

    public static class MonitorPanel extends ProModePanel {
    }
}
