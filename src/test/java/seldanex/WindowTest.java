/*
 * Tests the main window's layout, menu actions, persisted settings, full-screen switching, close
 * handling and tab keyboard shortcuts, each on its own started frame. Settings changed here are
 * saved and read back through ShellConfig, so close() resets the sidebar and minimize-on-close
 * choices for the tests that follow. Keys are sent straight to the app's key manager on the event
 * thread rather than through a focused component.
 */
package seldanex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.Arrays;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.jediterm.terminal.ui.JediTermWidget;

import seldanex.ui.TabViews.TabWrap;
import seldanex.ui.sidebar.SidebarPanel;
import seldanex.ui.upgrade.UpgradeDialog;

class WindowTest {

    TerminalFrame frame = Gui.start();

    @AfterEach
    void close() {
        Gui.run(() -> {
            frame.getTerminalWidgets().forEach(JediTermWidget::close);
            frame.dispose();
            App.getSettings().setVisibleSidebar(true);
            App.getSettings().setMinimizeOnClose(true);
        });
    }

    @Test
    void opensWithSidebarTabBarButtonsAndToolbar() {
        assertTrue(Gui.edt(() -> frame.isShowing()
                && frame.splitPane.getLeftComponent() instanceof SidebarPanel && frame.splitPane.getLeftComponent().isShowing()
                && frame.terminalComponentSlot.isShowing() && frame.tabListButton.isShowing()
                && frame.headerPanel.getComponentCount() == 3 && frame.connectButton.isShowing() && frame.fileManagerButton.isShowing()));
    }

    @Test
    void menuItemsOpenTheirDialogs() throws Exception {
        // The options dialog is not there right after start, so the menu is clicked only once it
        // exists.
        Gui.waitFor(() -> frame.optionsDialog != null);
        Gui.run(() -> Gui.item(frame.popupMenu, "选项").doClick());
        Gui.run(() -> Gui.item(frame.popupMenu, "更新...").doClick());
        Gui.run(() -> Gui.item(frame.popupMenu, "升级高级版").doClick());
        assertTrue(Gui.edt(() -> frame.optionsDialog.isVisible() && frame.updateDialog.isVisible()));
        assertTrue(Gui.edt(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof UpgradeDialog && w.isVisible())));
        assertTrue(TerminalFrame.homeUrl.startsWith("http://127.0.0.1/") && frame.primaryUrl.startsWith("http://127.0.0.1/")
                && frame.backupUrl.startsWith("http://127.0.0.1/"));
        // A frame made with no update host falls back to the public addresses; the host is set
        // back right after, before the comparison.
        App.updateHost = null;
        TerminalFrame own = Gui.edt(TerminalFrame::new);
        App.updateHost = "127.0.0.1";
        assertEquals(Arrays.asList("http://www.vendor.example/", "https://raw.githubusercontent.com/example-user/example-repo/master/finalshellupdate.properties",
                "http://www.vendor.example/finalshellupdate.properties"), Arrays.asList(own.siteUrl, own.primaryUrl, own.backupUrl));
        // Disposes the dialogs and the extra frame this test opened, leaving the test's own frame
        // to close().
        Gui.run(() -> Arrays.stream(Window.getWindows()).filter(w -> w != frame).forEach(Window::dispose));
    }

    @Test
    void sidebarToggleIsRemembered() {
        Gui.run(() -> ((JCheckBoxMenuItem) Gui.item(frame.popupMenu, "侧栏")).doClick());
        // Hiding the sidebar puts contentPanel2 at the root in place of the split pane, and the
        // choice is saved at once.
        assertSame(frame.contentPanel2, Gui.edt(() -> frame.rootPanel.getComponent(0)));
        assertFalse(ShellConfig.load().isVisibleSidebar());
        // A fresh frame reads the saved choice and starts without the sidebar; toggling there
        // brings back the split pane.
        TerminalFrame next = Gui.start();
        assertSame(next.contentPanel2, Gui.edt(() -> next.rootPanel.getComponent(0)));
        Gui.run(() -> ((JCheckBoxMenuItem) Gui.item(next.popupMenu, "侧栏")).doClick());
        assertSame(next.splitPane, Gui.edt(() -> next.rootPanel.getComponent(0)));
        Gui.run(next::dispose);
    }

    @Test
    void fullScreenKeyTogglesTheSelectedTerminal() throws Exception {
        String first = TerminalTabTest.config("full");
        String second = TerminalTabTest.config("other");
        // Returns the second tab, which is the current one after connecting, ahead of the first,
        // so the loop's Alt+Left after each round selects the next widget to test.
        JediTermWidget[] widgets = Gui.edt(() -> {
            frame.connect(frame.addNewTerminalTab(), first, true);
            JediTermWidget one = frame.terminalWidget;
            frame.connect(frame.addNewTerminalTab(), second, true);
            return new JediTermWidget[] {frame.terminalWidget, one};
        });
        for (JediTermWidget widget : widgets) {
            key(widget, 0, KeyEvent.VK_F11, KeyEvent.CHAR_UNDEFINED);
            // In full screen the widget is shown in another window, and pressing F11 again puts it
            // back into the frame.
            assertTrue(Gui.edt(() -> frame.fullScreen && widget.isShowing() && SwingUtilities.getWindowAncestor(widget) != frame));
            key(widget, 0, KeyEvent.VK_F11, KeyEvent.CHAR_UNDEFINED);
            assertTrue(Gui.edt(() -> !frame.fullScreen && widget.isShowing() && SwingUtilities.getWindowAncestor(widget) == frame));
            key(KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        }
    }

    @Test
    void fullScreenOnAPlainTabLeavesAgain() {
        Gui.run(() -> {
            frame.wrapTab(new JPanel(), "plain");
            // A plain tab has no terminal, yet two toggles must still end out of full screen.
            frame.toggleFullScreen();
            frame.toggleFullScreen();
        });
        assertFalse(frame.fullScreen);
    }

    @Test
    void layoutIsSavedOnCloseAndRestoredAtNextStart() {
        Gui.run(() -> {
            App.getSettings().setMinimizeOnClose(true);
            frame.setBounds(new Rectangle(50, 40, 900, 650));
            frame.validate();
            frame.splitPane.setDividerLocation(300);
            // With minimize on close, the closing event hides the window and saves its bounds and
            // divider; the next frame must start from them.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse(Gui.edt(frame::isVisible), "minimize on close hides the window");
        ShellConfig saved = ShellConfig.load();
        assertEquals(new Rectangle(50, 40, 900, 650), saved.getWindowBounds());
        assertEquals(300, saved.getDividerLocation());
        TerminalFrame next = Gui.start();
        assertEquals(new Rectangle(50, 40, 900, 650), Gui.edt(next::getBounds));
        assertEquals(300, (int) Gui.edt(next.splitPane::getDividerLocation));
        Gui.run(next::dispose);
    }

    @Test
    void closeExitsUnlessMinimizeOnClose() {
        int[] status = {-1};
        // Allows every permission but records the exit code and refuses the exit, so the test VM
        // survives the app's exit call.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            Gui.run(() -> {
                App.getSettings().setMinimizeOnClose(false);
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            });
        } catch (IllegalStateException expected) {
            // the refused exit
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        // Status 0 and a frame that is no longer displayable show that the window was disposed and
        // a normal exit was asked for.
        assertFalse(Gui.edt(frame::isDisplayable));
    }

    @Test
    void digitAndShortcutKeysSwitchTabs() {
        TabWrap[] tabs = Gui.edt(() -> new TabWrap[] {frame.wrapTab(new JPanel(), "a"), frame.wrapTab(new JPanel(), "b"),
                frame.wrapTab(new JPanel(), "c")});
        key(KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_1, '1');
        assertSame(tabs[0], frame.terminalComponentSlot.getSelectedTab());
        key(KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_3, '3');
        assertSame(tabs[2], frame.terminalComponentSlot.getSelectedTab());
        key(KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_9, '9');
        assertSame(tabs[2], frame.terminalComponentSlot.getSelectedTab(), "no tab 9: selection stays");
        key(KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        assertSame(tabs[0], frame.terminalComponentSlot.getSelectedTab(), "next wraps around");
        key(KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        assertSame(tabs[2], frame.terminalComponentSlot.getSelectedTab());
        // Trace: tabs[2] was selected, Alt+Right wrapped to tabs[0] and Alt+Left returned to
        // tabs[2], so Ctrl+Tab goes back to tabs[0].
        key(KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
        assertSame(tabs[0], frame.terminalComponentSlot.getSelectedTab(), "toggle goes back to the tab before");
    }

    void key(int modifiers, int code, char c) {
        key(frame.getContentPane(), modifiers, code, c);
    }

    void key(java.awt.Component source, int modifiers, int code, char c) {
        // Only a KEY_PRESSED event is made and handed to the key manager directly, so focus and
        // component key bindings play no part.
        Gui.run(() -> App.getInstance().getKeyManager().dispatchKeyEvent(
                new KeyEvent(source, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, c)));
    }
}
