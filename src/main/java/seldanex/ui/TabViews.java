/*
 * Keeps a window's tabs. TabBar holds an ordered list of TabWrap entries, shows their headers in a
 * row, and puts each tab's component in a CardLayout panel under that TabWrap's unique key.
 * Changes in selection go through selectTab, which records the tab being left, flips the card,
 * recolours every header and tells the listener. wrapTab and closeTab add and remove tabs and
 * rebuild the header row. Each TabWrap points back to its bar: its close button calls closeTab and
 * a press on its header calls selectTab. Header colours are read from the bar's selectedTab, so
 * headers must be refreshed after any change of selection.
 */
package seldanex.ui;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jediterm.terminal.ui.JediTermWidget;

import net.miginfocom.swing.MigLayout;
import seldanex.SessionConfig;

public class TabViews {

    /**
     * Shared by every TabBar; each new TabWrap increments it, so keys run tab1, tab2 and so on.
     */
    static int keySeed;

    /**
     * The header tab bar of the window: one header per tab, and the card area that shows the
     * selected tab's component. Its listener hears of selections and of closed tabs.
     */
    public static class TabBar extends JPanel {
        /**
         * The order of this list is the order of the headers and the numbering that getTab uses.
         */
        final ArrayList<TabWrap> tabs = new ArrayList<TabWrap>();
        final CardLayout cards = new CardLayout();
        final JPanel cardPanel = new JPanel(cards);
        TabWrap selectedTab;
        /**
         * Set by selectTab to the tab being left, cleared by closeTab when that tab closes, and
         * read by togglePreviousTab.
         */
        TabWrap previousTab;
        JPanel tabPanel;
        MonitorTerminalHost.TabListener tabListener;

        public TabBar() {
            setLayout(new MigLayout("insets 0 2 0 2, gap 2", "", "[]"));
            setBackground(BrandColors.background);
        }

        /**
         * Returns the list itself, so adding or removing through it skips the card and header
         * updates that wrapTab and closeTab make.
         */
        public ArrayList<TabWrap> getTabs() {
            return tabs;
        }

        public ArrayList<TabWrap> getSlots() {
            return tabs;
        }

        /** The tab numbered num, counting from 1, or null. */
        public TabWrap getTab(int num) {
            return num >= 1 && num <= tabs.size() ? tabs.get(num - 1) : null;
        }

        public TabWrap getSelectedTab() {
            return selectedTab;
        }

        public void selectTab(TabWrap tabWrap) {
            // The tab being left is remembered only when it differs from the new one and is still
            // listed, so reselecting a tab keeps the earlier previousTab.
            if (selectedTab != tabWrap && tabs.contains(selectedTab)) {
                previousTab = selectedTab;
            }
            selectedTab = tabWrap;
            // The component must already be in cardPanel under this key, as wrapTab and restore
            // ensure; a null tabWrap throws here.
            cards.show(cardPanel, tabWrap.key);
            refresh();
            if (tabListener != null) {
                tabListener.onTabSelected(new ProModePanel.TabEvent(tabWrap));
            }
        }

        public void selectPrevious() {
            int i = tabs.indexOf(selectedTab);
            if (tabs.size() > 0) {
                // indexOf gives -1 when nothing is selected; adding size before the modulo keeps
                // the index non-negative, so from the first of four tabs (i = 0) it wraps to (0 -
                // 1 + 4) % 4 = 3, the last.
                selectTab(tabs.get((i - 1 + tabs.size()) % tabs.size()));
            }
        }

        public void selectNext() {
            int i = tabs.indexOf(selectedTab);
            if (tabs.size() > 0) {
                // From the last of four tabs (i = 3) this wraps to 0; with no selection, i = -1
                // also gives 0.
                selectTab(tabs.get((i + 1) % tabs.size()));
            }
        }

        /** Goes back to the tab selected before the given one. */
        public void togglePreviousTab(TabWrap tabWrap) {
            // Nothing happens when there is no earlier tab, when it is the given tab, or when it
            // has since been closed.
            if (previousTab != null && previousTab != tabWrap && tabs.contains(previousTab)) {
                selectTab(previousTab);
            }
        }

        public TabWrap wrapTab(JComponent component, String title) {
            return wrapTab(component, title, tabs.size(), true);
        }

        /** Adds a tab at index; select shows it at once. */
        public TabWrap wrapTab(JComponent component, String title, int index, boolean select) {
            TabWrap tabWrap = new TabWrap(this, component, title);
            // An index past the end is clamped, so the tab is appended.
            tabs.add(Math.min(index, tabs.size()), tabWrap);
            // The card must be added before selectTab shows its key.
            cardPanel.add(component, tabWrap.key);
            rebuildHeaders();
            // The first tab added is always selected, even with select false.
            if (select || selectedTab == null) {
                selectTab(tabWrap);
            }
            return tabWrap;
        }

        /** Takes the tab out; its neighbour becomes the selected tab, then the listener hears of the close. */
        public void closeTab(TabWrap tabWrap) {
            // The index is taken before removal so that the neighbour can be found afterwards.
            int i = tabs.indexOf(tabWrap);
            tabs.remove(tabWrap);
            cardPanel.remove(tabWrap.component);
            if (previousTab == tabWrap) {
                previousTab = null;
            }
            if (selectedTab == tabWrap) {
                // The tab before the closed one is chosen: closing B in A, B, C (i = 1) selects A;
                // closing A (i = 0) selects index max(0, -1) = 0, which is now B.
                selectedTab = tabs.isEmpty() ? null : tabs.get(Math.max(0, i - 1));
                if (selectedTab != null) {
                    // The card is flipped directly, so previousTab is not changed here.
                    cards.show(cardPanel, selectedTab.key);
                }
            }
            rebuildHeaders();
            // With a listener set, it gets the close event and no selection event for the new tab;
            // without one, selectTab shows and refreshes the new selection again.
            if (tabListener != null) {
                tabListener.onTabEvent(new ProModePanel.TabEvent(tabWrap));
            } else if (selectedTab != null) {
                selectTab(selectedTab);
            }
        }

        void rebuildHeaders() {
            // The headers are removed and re-added in list order, so the header row always follows
            // tabs.
            removeAll();
            for (TabWrap tabWrap : tabs) {
                add(tabWrap.header);
            }
            refresh();
        }

        public void refresh() {
            for (TabWrap tabWrap : tabs) {
                // Each header recolours itself from selectedTab and from its terminal's
                // connection.
                tabWrap.refresh();
            }
            revalidate();
            repaint();
        }

        /** Puts a component that was shown elsewhere, e.g. full screen, back in its tab. */
        public void restore(JComponent component) {
            for (TabWrap tabWrap : tabs) {
                if (tabWrap.component == component) {
                    // Adding the component detaches it from whatever parent holds it now and puts
                    // it back under its own key.
                    cardPanel.add(component, tabWrap.key);
                }
            }
            if (selectedTab != null) {
                cards.show(cardPanel, selectedTab.key);
            }
            cardPanel.revalidate();
        }

        public void setTabPanel(JPanel tabPanel) {
            this.tabPanel = tabPanel;
        }

        public JComponent getCardPanel() {
            return cardPanel;
        }

        public void setTabListener(MonitorTerminalHost.TabListener tabListener) {
            this.tabListener = tabListener;
        }
    }

    /** One tab: its component and its header with the title and a close button. */
    public static class TabWrap {
        final TabBar tabBar;
        final JComponent component;
        /**
         * The name of this tab's card in the bar's CardLayout.
         */
        final String key = "tab" + (++keySeed);
        final JPanel header = new JPanel(new MigLayout("insets 3 8 3 4, gap 4", "[][]", "[]"));
        final JLabel titleLabel = new JLabel();
        final JButton closeButton = new JButton("×");
        String title;
        /**
         * Optional; while it is null the title is drawn as connected.
         */
        JediTermWidget widget;
        SessionConfig config;

        TabWrap(final TabBar tabBar, JComponent component, String title) {
            this.tabBar = tabBar;
            this.component = component;
            this.title = title;
            closeButton.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
            closeButton.setContentAreaFilled(false);
            // Clicking the button never takes keyboard focus.
            closeButton.setFocusable(false);
            // Closing goes through the bar so that the list, cards and headers stay in step.
            closeButton.addActionListener(e -> tabBar.closeTab(this));
            header.add(titleLabel);
            header.add(closeButton);
            header.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    tabBar.selectTab(TabWrap.this);
                }
            });
            // The tab is not in the bar yet, so it first draws as unselected.
            refresh();
        }

        public JComponent getComponent() {
            return component;
        }

        public JComponent tabComponent() {
            return component;
        }

        public void setWidget(JediTermWidget widget) {
            this.widget = widget;
        }

        public void setSessionConfig(SessionConfig config) {
            this.config = config;
            // The title is only stored; the label changes on the next refresh or updateHeader.
            setTitle(config.getTitle());
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Unlike refresh, this also lays out and repaints the bar, so a changed title width takes
         * effect.
         */
        public void updateHeader() {
            refresh();
            tabBar.revalidate();
            tabBar.repaint();
        }

        /** Shows the title, greyed while the tab's terminal has no connection. */
        public void refresh() {
            titleLabel.setText(title);
            // A tab without a widget counts as connected; with one, it needs a connector that
            // reports isConnected.
            boolean connected = widget == null || (widget.getTtyConnector() != null && widget.getTtyConnector().isConnected());
            titleLabel.setForeground(connected ? Color.black : Color.gray);
            boolean selected = tabBar.selectedTab == this;
            // The selected header gets a white background and a 2-pixel bottom line in the divider
            // colour; the others blend into the bar.
            header.setBackground(selected ? Color.white : BrandColors.background);
            header.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, selected ? BrandColors.divider : BrandColors.background));
        }
    }
}
