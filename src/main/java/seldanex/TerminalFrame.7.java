package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Color;
import java.awt.Point;
import java.util.Random;
import javax.swing.JComponent;
import javax.swing.JFrame;
import seldanex.ui.ConnectionViews;
import seldanex.ui.DialogHelper;
import seldanex.ui.StatusPanels;
import seldanex.ui.ToolPanels;

/** 终端窗口类 */
public class TerminalFrame
        extends JFrame
        implements TerminalActionProvider,
        TerminalHost.HostListener,
        AppExecutor.ExecutionListener,
        DialogHelper.TabCloseListener {

    Random random = new Random();

    JediTermWidget terminalWidget;

    int defaultWidth2 = 240;

    String commandText;
    String backupUrl;

    public static String defaultTitle;
    JComponent contentPanel;

    boolean downloading = false;

    Color greyColor = new Color(120, 120, 120);
    Color accentColor = new Color(230, 120, 100);

    public void updateIndicator(boolean downloading) {
        if (downloading) {
            hideButton.setForeground(accentColor);
        } else {
            hideButton.setForeground(greyColor);
        }
    }


    public void refreshLayout() {
        shellWindow.initUi().updateIndicator(downloading);
        Point loc = hideButton.getLocationOnScreen();
        // align the window's right edge with the button, just below it
        int xl = loc.x - shellWindow.getWidth() + hideButton.getWidth();
        // The 2 px leaves a gap under the button. Example: button x=500, width 40, window width
        // 300 gives x=240.
        shellWindow.setLocation(xl, loc.y + hideButton.getHeight() + 2);
        shellWindow.setVisible(true);
    }


    // Releases what the closed tab held and clears the layout once no tabs remain.
    @Override
    public void onTabEvent(DialogHelper.TabCloseEvent event) {
        DialogHelper.TabWrap tabWrap = event.getTabWrap();


        JComponent component = tabWrap.getComponent();

        // Exact class match, so a subclass of any of these types falls through every branch and
        // only the slot cleanup below runs.
        if (component.getClass().equals(JediTermWidget.class)) {
            JediTermWidget closeWidget = (JediTermWidget) component;
            if (closeWidget != null) {
                closeWidget.close();
                JediTermWidget monitorWidget = closeWidget.getMonitorWidget();
                if (monitorWidget != null) {
                    monitorManager.detach(monitorWidget.getTerminalPanel());
                }
                // The detail panel is cleared only when the closed widget is the one currently
                // shown.
                if (closeWidget.equals(terminalWidget)) {
                    clearDetailPanel();
                }
            }

        } else if (component.getClass().equals(ConnectionViews.ConnectionListener.class)) {
            ConnectionViews.ConnectionListener dpanel = (ConnectionViews.ConnectionListener) component;
            dpanel.onTabClosed();
        } else if (component.getClass().equals(ToolPanels.Group.ToolPanel.class)) {
            ToolPanels.Group.ToolPanel dpanel = (ToolPanels.Group.ToolPanel) component;
            dpanel.reset();
            // Closing a tool panel also turns off the upgrade flag on its owner's host.
            dpanel.getOwner().getHost().setUpgrade(false);

        } else if (component.getClass().equals(StatusPanels.StatusPanel.class)) {
            StatusPanels.StatusPanel dpanel = (StatusPanels.StatusPanel) component;
            dpanel.refresh();

        }



        int size = terminalComponentSlot.getSlots().size();
        // Checked before resetTabs(); with no slots left, panel references drop and the split
        // divider collapses to zero width.
        if (size == 0) {
            terminalWidget = null;
            detailPanel = null;
            contentPanel = null;
            treePanel = null;
            toolbarPanel = null;
            splitPane.setDividerSize(0);
        }
        resetTabs();
        // Re-read after resetTabs(), so the border is hidden only if slots are still empty then.
        if (terminalComponentSlot.getSlots().size() == 0) {
            setBorderVisible(false);
        }
    }

    void setBorderVisible(boolean haveBorder) {
        // Only hides the border; passing true leaves it unchanged.
        if (!haveBorder) {
            borderTarget.setBorder(null);
        }
    }


}
