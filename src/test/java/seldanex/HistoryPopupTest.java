/*
 * Drives the command and directory history popups of a terminal tab's command panel with synthetic
 * key and mouse events. Before each test the shared recent history is cleared and a new tab is
 * created while the show type is FTP_COMMAND, so the panel and its two CommandFields exist.
 * Helpers find windows and components, locate the popup sitting directly above a given field, and
 * read its rows. After each test the terminals, popups, upgrade dialogs and frame are closed, so
 * no window leaks into the next test.
 */
package seldanex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalPanel;

import seldanex.ui.cmdhint.CommandHistoryPopup;
import seldanex.ui.cmdhint.DirectoryHistoryPopup;
import seldanex.ui.components.CommandHistory;
import seldanex.ui.input.CommandField;
import seldanex.ui.upgrade.UpgradeDialog;

class HistoryPopupTest {

    /**
     * JUnit makes a new instance for each test, so every test starts its own window through
     * Gui.start.
     */
    TerminalFrame frame = Gui.start();
    CommandHistory history = App.getConfig().getHistory().getRecent();
    JediTermWidget widget;
    CommandField cmdField;
    CommandField dirField;

    @BeforeEach
    void tabWithCommandPanel() {
        // The history belongs to the App-wide config, so clearing it keeps earlier tests' commands
        // out of the popups.
        history.getList().clear();
        App.getConfig().setShowType(ShowType.FTP_COMMAND);
        widget = Gui.edt(frame::addNewTerminalTab);
        App.getConfig().setShowType(ShowType.NONE);
        // Depth-first order puts the command field first and the directory field second.
        List<CommandField> fields = find(widget, CommandField.class);
        cmdField = fields.get(0);
        dirField = fields.get(1);
    }

    @AfterEach
    void close() {
        Gui.run(() -> {
            frame.getTerminalWidgets().forEach(JediTermWidget::close);
            // find with a null root returns every window of the type, hidden ones included, so
            // popups and dialogs left over from the test are disposed.
            for (Class<? extends Window> type : List.of(UpgradeDialog.class, CommandHistoryPopup.class, DirectoryHistoryPopup.class)) {
                find(null, type).forEach(Window::dispose);
            }
            frame.dispose();
        });
    }

    @Test
    void commandsAreKeptWithTheirTimeListedByMatchAndSentFromThePopup() throws Exception {
        connect();
        enter(cmdField, "echo alpha-1");
        enter(cmdField, "echo beta-2");
        // Waiting for beta-2 at the start of a line matches the echo output, not the typed
        // command, which follows the prompt.
        Gui.waitFor(() -> screen().contains("\nbeta-2"));
        Gui.run(() -> cmdField.setText("echo alpha"));
        Window popup = popup(CommandHistoryPopup.class, cmdField);
        // Both commands share words with "echo alpha"; the better match, alpha-1, is listed at the
        // bottom next to the field.
        assertEquals(List.of("echo beta-2", "echo alpha-1"), rows(popup));
        key(cmdField, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE);
        assertFalse(popup.isVisible());
        // Up selects the bottom row, and once a key release follows, the field must hold that
        // row's command.
        key(cmdField, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
        key(cmdField, KeyEvent.KEY_RELEASED, KeyEvent.VK_SHIFT);
        assertEquals("echo alpha-1", Gui.edt(cmdField::getText));
        key(cmdField, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
        // Taken before Enter, so the time stored with the sent command must be at or after it.
        long sent = System.currentTimeMillis();
        key(cmdField, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
        // Three parts from splitting on the output line mean alpha-1 has now been printed twice,
        // so Enter sent that command again.
        Gui.waitFor(() -> screen().split("\nalpha-1").length == 3);
        assertEquals(3, screen().split("\nalpha-1").length, screen());
        assertFalse(popup.isVisible());

        Gui.run(() -> cmdField.setText("echo"));
        assertTrue(popup.isVisible());
        TerminalPanel outside = widget.getTerminalPanel();
        // A press on the terminal panel counts as a click outside and must hide the reopened
        // popup.
        Gui.run(() -> outside.dispatchEvent(new MouseEvent(outside, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        assertFalse(popup.isVisible());

        // Reloaded from the settings file, so the history has been saved; re-sending moved alpha-1
        // to the end instead of adding a third entry.
        List<CommandItem> kept = ShellConfig.load().getHistory().getRecent().getList();
        CommandItem last = kept.get(kept.size() - 1);
        assertEquals("echo alpha-1", last.getCommand());
        assertTrue(last.getTime() >= sent);
        assertEquals(2, kept.size());
    }

    @Test
    void directoriesOfCdAreKeptAndTheChosenOneIsSentAsCd() throws Exception {
        connect();
        TerminalPanel terminal = widget.getTerminalPanel();
        Gui.run(() -> {
            // Typed straight into the terminal, characters as KEY_TYPED and newlines as Enter
            // presses, so cd commands entered in the shell also land in the directory history.
            for (char c : "cd /usr/share\ncd /\n".toCharArray()) {
                terminal.processKeyEvent(c == '\n' ? new KeyEvent(terminal, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, c)
                        : new KeyEvent(terminal, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
        Gui.run(() -> dirField.setText("share"));
        // "share" matches /usr/share but not /.
        assertEquals(List.of("/usr/share"), rows(popup(DirectoryHistoryPopup.class, dirField)));
        key(dirField, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
        key(dirField, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
        // "cd /usr/share" followed by a newline appearing twice shows the chosen directory was
        // sent as a cd command; the prefixed pwd output then confirms the shell moved there.
        Gui.waitFor(() -> screen().split("cd /usr/share\n").length == 3);
        Gui.run(() -> terminal.sendStringCommands("pwd | sed s/^/at:/", true));
        Gui.waitFor(() -> screen().contains("\nat:/usr/share"));
        assertTrue(screen().contains("\nat:/usr/share"), screen());
    }

    @Test
    void aFreeUserGetsTheLimitTipForRowsAboveTheLastMaxRows() throws Exception {
        assertFalse(App.getConfig().getSettings().isAllowed());
        // Adds MAX_ROWS+1 commands, one more than the free limit.
        for (int i = 0; i <= Settings.MAX_ROWS; i++) {
            history.add(new CommandItem("echo n" + i, "cmd"));
        }
        // With n = MAX_ROWS+1 rows and Up starting at the bottom, k presses select row n-k; here k
        // = n reaches row 0, which lies beyond the last MAX_ROWS rows.
        for (int i = 0; i <= Settings.MAX_ROWS; i++) {
            key(cmdField, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
        }
        List<String> rows = rows(popup(CommandHistoryPopup.class, cmdField));
        List<CommandItem> before = new ArrayList<>(history.getList());
        key(cmdField, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
        // Enter on that row shows exactly one visible UpgradeDialog and leaves the history
        // unchanged.
        assertEquals(1, Gui.edt(() -> find(null, UpgradeDialog.class).stream().filter(Window::isVisible).count()));
        assertEquals(before, history.getList());

        // Starting again from the bottom, MAX_ROWS presses reach row 1, the highest row a free
        // user may send.
        for (int i = 0; i < Settings.MAX_ROWS; i++) {
            key(cmdField, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
        }
        key(cmdField, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
        // The sent command moves to the last index, MAX_ROWS, of the MAX_ROWS+1 entries.
        Gui.waitFor(() -> history.getList().get(Settings.MAX_ROWS).getCommand().equals(rows.get(1)));
        assertEquals(rows.get(1), history.getList().get(Settings.MAX_ROWS).getCommand());
    }

    @Test
    void rowsShareWordsWithTheTextPrefixMatchesComeFirstAndTheBestIsAtTheBottom() throws Exception {
        for (String command : new String[] {"git commit -m x", "echo co git", "git status", "ls -la", "cat git.txt"}) {
            history.add(new CommandItem(command, "cmd"));
        }
        // A directory entry must not appear in the command popup, and command entries must not
        // appear in the directory popup.
        history.add(new CommandItem("git", "dir"));
        Gui.run(() -> cmdField.setText("git co"));
        // matches: commit 2, "echo co git" 2, status 1, git.txt 1, ls none; first word "git" goes first
        assertEquals(List.of("cat git.txt", "echo co git", "git status", "git commit -m x"), rows(popup(CommandHistoryPopup.class, cmdField)));
        Gui.run(() -> dirField.setText("gi"));
        assertEquals(List.of("git"), rows(popup(DirectoryHistoryPopup.class, dirField)));
    }

    @Test
    void enterSendsTheRowItWasPressedOnThoughAnotherKeyFollowsBeforeTheSendRuns() throws Exception {
        for (String dir : new String[] {"/opt", "/srv"}) {
            history.add(new CommandItem(dir, "dir"));
            history.add(new CommandItem("echo " + dir, "cmd"));
        }
        // App.executor is swapped for a single thread blocked on a latch, so every send queued by
        // Enter waits until the following Up and Escape keys have been handled.
        ExecutorService executor = App.executor;
        ExecutorService held = Executors.newSingleThreadExecutor();
        CountDownLatch hold = new CountDownLatch(1);
        held.execute(() -> assertDoesNotThrow(() -> hold.await()));
        App.executor = held;
        try {
            for (CommandField field : List.of(cmdField, dirField)) {
                // Enter on the upper of the two rows, then Up reselects the lower and Esc closes
                for (int code : new int[] {KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_ENTER, KeyEvent.VK_UP, KeyEvent.VK_ESCAPE}) {
                    key(field, KeyEvent.KEY_PRESSED, code);
                }
            }
        } finally {
            // Restores the executor and releases the latch in finally, even if a key step throws.
            App.executor = executor;
            hold.countDown();
            held.shutdown();
        }
        // shutdown still runs the queued sends, and the thread must end within 5 seconds.
        assertTrue(held.awaitTermination(5, TimeUnit.SECONDS));
        // The chosen command and directory each moved to the end, and the directory was also
        // recorded as its cd command.
        assertEquals(List.of("/opt", "echo /opt", "echo /srv", "cd /srv", "/srv"),
                Gui.edt(() -> history.getList().stream().map(CommandItem::getCommand).toList()));
    }

    /**
     * Connects with the test server settings written by TerminalTabTest, then waits until the
     * session is up.
     */
    void connect() throws Exception {
        String path = TerminalTabTest.config("hist");
        Gui.run(() -> frame.connect(widget, path, true));
        TerminalTabTest.waitConnected(widget);
    }

    String screen() {
        return widget.getTerminal().getText();
    }

    static void enter(CommandField field, String text) {
        Gui.run(() -> field.setText(text));
        key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
    }

    static void key(Component target, int id, int code) {
        // The event carries the current time, no modifiers and no character, and goes straight to
        // the component on the event thread.
        Gui.run(() -> target.dispatchEvent(new KeyEvent(target, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    /** The shown popup of that type whose bottom edge touches the field. */
    static Window popup(Class<? extends Window> type, CommandField field) throws InterruptedException {
        Window[] shown = new Window[1];
        // Matching the left edge and requiring the bottom edge to meet the field's top picks the
        // popup of this field, not the other one; shown[0] stays null if waitFor times out.
        Gui.waitFor(() -> (shown[0] = find(null, type).stream().filter(w -> w.isVisible()
                && w.getX() == field.getLocationOnScreen().x && w.getY() + w.getHeight() == field.getLocationOnScreen().y).findFirst().orElse(null)) != null);
        return shown[0];
    }

    static List<String> rows(Window popup) {
        return Gui.edt(() -> {
            // The popup's first table holds a CommandItem in column 0 of each row.
            JTable table = find(popup, JTable.class).get(0);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < table.getRowCount(); i++) {
                rows.add(((CommandItem) table.getValueAt(i, 0)).getCommand());
            }
            return rows;
        });
    }

    /** Components of a type under the container, or all windows of it for null. */
    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // With a null root only the top-level windows are checked; their children are not
        // searched.
        for (Component c : root == null ? Window.getWindows() : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container && root != null) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }
}
