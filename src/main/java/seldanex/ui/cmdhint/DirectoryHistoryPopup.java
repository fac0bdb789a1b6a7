/*
 * Shows a borderless popup above a command input field that lists directory entries from the
 * recent command history, filtered and ranked against the field's text, and sends `cd <dir>` to
 * the terminal when a row is picked. Every edit to the field runs updateFilter, which rebuilds the
 * table model, and then showList, which sizes the window and places it over the field. Key, mouse
 * and focus listeners on the field open, move through, run or hide the list. A table mouse
 * listener runs the clicked row. A toolkit-wide mouse listener hides the popup on presses
 * elsewhere and stays registered until removeListener is called. The timestamps lastTime and
 * lastUpdate keep the show and hide paths from undoing each other within a few hundred
 * milliseconds.
 */
package seldanex.ui.cmdhint;

import com.alee.laf.scroll.WebScrollPane;
import com.jcraft.jsch.Session;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalPanel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JScrollBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seldanex.App;
import seldanex.UiUtils;
import seldanex.Settings;
import seldanex.CommandItem;
import seldanex.CommandWrap;
import seldanex.Config;
import seldanex.ui.components.CommandTable;
import seldanex.ui.components.CommandModel;
import seldanex.ui.components.CommandRenderer;
import seldanex.ui.components.CommandHistory;
import seldanex.ui.components.ContentPane;
import seldanex.ui.input.CommandField;

/**
 * Always-on-top window built once in the constructor; its focusable state is switched on only
 * while it is shown, so opening the popup never steals focus from a hidden state.
 */
public class DirectoryHistoryPopup extends JWindow {
    private static final long serialVersionUID = 8240103043552506040L;
    TerminalPanel terminalPanel;
    CommandModel cmdModel;
    CommandTable cmdTable;
    WebScrollPane scrollPane;

    /**
     * Caret offset at the last left press in the field; the next press compares against it to
     * choose between showing and toggling the popup.
     */
    int lastCaret = 0;
    boolean caretAtEnd = false;
    boolean userActed = false;
    /**
     * Token regex used by both updateFilter and countMatches, so input and commands split the same
     * way; "/" is not in the class, so "cd ~/src" yields "cd", "~" and "src".
     */
    String pattern = "[\\w,-,.,\\*,~]+";
    // set on Enter so that clearing the field afterwards does not refresh the popup
    boolean isFromEnter = false;
    /**
     * initLocation multiplies by this, so setCellSize must be called first.
     */
    Dimension cellSize = null;
    JediTermWidget widget;
    /**
     * hideWindow resets this only when it actually hides a visible popup.
     */
    boolean stopUpdate = false;
    String originCmd = "";
    /**
     * Set to false when Down moves past the last row or hideIfVisible hides the popup; other code
     * reads it through isPopupEnabled.
     */
    boolean popupEnabled = true;
    boolean commandEnd = false;
    boolean popupActive = false;
    /**
     * Upper bound for the popup height in showList; it matches the initial 180-pixel size.
     */
    int maxHeight = 180;
    CommandField cmdField;
    /**
     * Time of the last mouse release on the table; showList ignores calls for 200 ms after it, so
     * clearing the field in runCommand does not reopen the popup.
     */
    long lastTime = -1;
    /**
     * Time showList last ran; a field press within 100 ms of it will not hide the popup, so a
     * click that first gives focus (showing the list) is not undone by the same click's press
     * handler.
     */
    long lastUpdate;

    /**
     * The listeners refer to cmdTable and cmdModel, which exist only after buildWindow below;
     * cmdField must be assigned before buildWindow because it registers the document listener on
     * it.
     */
    public DirectoryHistoryPopup(final TerminalPanel terminalPanel, final CommandField cmdText) {
        this.terminalPanel = terminalPanel;
        this.cmdField = cmdText;
        setFocusable(true);
        setAlwaysOnTop(true);

        cmdText.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Releasing Shift copies the selected row's command into the field, which in turn
                // refilters through the document listener.
                int n = cmdTable.getSelectedRow();
                CommandItem command = null;
                if (n > -1) {
                    int n2 = cmdTable.convertRowIndexToModel(n);
                    command = (CommandItem) cmdModel.getValueAt(n2, 0);
                }
                if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
                    if (command != null) {
                        cmdText.setText(command.getCommand());
                    }
                }
            }

            // Kept across key presses because it is only assigned when a row is selected; the n >
            // -1 check on Enter stops a stale value from being run.
            CommandItem selected = null;

            @Override
            public void keyPressed(KeyEvent e) {
                userActed = true;
                final int code = e.getKeyCode();
                int n = cmdTable.getSelectedRow();
                if (n > -1) {
                    int n2 = cmdTable.convertRowIndexToModel(n);
                    selected = (CommandItem) cmdModel.getValueAt(n2, 0);
                }
                boolean isFromList = false;
                // Enter runs the selected row only if the popup is visible and a row is selected;
                // otherwise the field text itself is sent as the cd target.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (isVisible() && selected != null && n > -1) {
                        isFromList = true;
                    }
                    // Set on every Enter so the field being cleared afterwards does not reopen the
                    // popup in removeUpdate.
                    isFromEnter = true;
                    cmdText.getText().trim();
                    cmdText.setCaretPosition(cmdText.getDocument().getLength());
                    hideWindow();

                    if (isFromList) {

                        // For a free user, rows more than Settings.MAX_ROWS from the bottom show the
                        // limit tip instead of running.
                        if (!App.getConfig().getSettings().isAllowed() && cmdTable.getRowCount() - n > Settings.MAX_ROWS) {
                            UiUtils.showLimitTip();
                            return;
                        }
                        // The command runs on the event thread after this key event, with the row
                        // read now: `selected` is a field of this listener that later keys change.
                        final CommandItem command = selected;
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                runCommand(command);
                            }
                        });

                    } else {
                        // Blank text sends nothing and leaves the field as it is.
                        final String text = cmdText.getText().trim();

                        if (!text.equals("")) {
                            terminalPanel.sendStringCommands("cd " + text, true);
                            cmdText.setText("");
                        }

                    }

                }

                int modifiers = e.getModifiers();
                // Ctrl+C goes to the terminal panel so it can reach the session; the mask must be
                // exactly Ctrl, so Ctrl+Shift+C is not forwarded.
                if (code == KeyEvent.VK_C && modifiers == KeyEvent.CTRL_MASK) {
                    terminalPanel.dispatchEvent(e);
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    hideWindow();
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    if (!isVisible()) {
                        updateFilter();
                    }
                    showList();
                    moveUp();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    if (isVisible()) {
                        if (cmdTable.getSelectedRow() == -1) {
                            hideWindow();
                        } else {
                            moveDown();
                        }
                    }
                } else {
                    e.getKeyCode();
                }
            }
        });
        cmdText.addMouseListener(new MouseListener() {
            @Override
            public void mouseReleased(MouseEvent e) {

            }

            @Override
            public void mousePressed(MouseEvent e) {

                // A left press on a new caret position always shows the list; a press on the same
                // position toggles it.
                if (e.getButton() == MouseEvent.BUTTON1)

                {
                    userActed = true;
                    boolean toShow = false;
                    if (cmdText.getCaretPosition() != lastCaret) {
                        toShow = true;
                    } else {
                        if (isVisible()) {
                            toShow = false;
                        } else {
                            toShow = true;
                        }
                    }
                    lastCaret = cmdText.getCaretPosition();
                    // caretAtEnd is set when the caret sits after the last character; nothing in
                    // this class sets it back to false.
                    if (lastCaret == cmdText.getText().length()) {
                        caretAtEnd = true;
                    }

                    if (toShow) {
                        updateFilter();
                        showList();
                    } else {
                        if (System.currentTimeMillis() - lastUpdate > 100) {
                            hideWindow();
                        }
                    }
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {

            }

            @Override
            public void mouseEntered(MouseEvent e) {

            }

            @Override
            public void mouseClicked(MouseEvent e) {
            }
        });

        // Width stays 360 from here on; showList and initLocation change only the height.
        setSize(new Dimension(360, maxHeight));
        buildWindow();
        // The window is not focusable while hidden; the component listener below makes it
        // focusable only while shown.
        setFocusableWindowState(false);

        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {
                setFocusableWindowState(true);
                getContentPane().requestFocus();

            }

            @Override
            public void componentHidden(ComponentEvent e) {
                setFocusableWindowState(false);

            }
        });

        cmdText.addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent e) {
                // Any focus loss in the field hides the list.
                hideWindow();
            }

            @Override
            public void focusGained(FocusEvent e) {
                // The list opens on focus gain only when the pointer is over the field, so moving
                // focus with the keyboard does not open it.
                if (cmdText.getMousePosition() != null) {
                    showList();
                }
            }
        });

        lastCaret = cmdText.getCaretPosition();

    }

    /**
     * Records the item in the recent history and saves the config before sending `cd <command>`,
     * then clears the field and returns focus to the terminal; used by both the Enter path and the
     * table's mouse release.
     */
    void runCommand(CommandItem command) {
        CommandHistory recentCmdList = App.getConfig().getHistory().getRecent();
        recentCmdList.add(command);
        App.getConfig().save();

        terminalPanel.sendStringCommands("cd " + command.getCommand(), true);
        cmdField.setText("");
        terminalPanel.requestFocus();
    }

    /**
     * Wraps to the last row when nothing or the first row is selected; with 5 rows and row 0
     * selected, n becomes 4.
     */
    void moveUp() {
        int n = cmdTable.getSelectedRow();
        if (--n < 0) {
            n = cmdTable.getRowCount() - 1;
        }
        cmdTable.getSelectionModel().setSelectionInterval(n, n);
        cmdTable.scrollRectToVisible(new Rectangle(cmdTable.getCellRect(n, 0, true)));
    }

    /**
     * Does not wrap: stepping past the last row hides the popup and disables it, and n is clamped
     * so the scroll call below gets a valid row. With 5 rows and row 4 selected, n becomes 5, is
     * clamped to 4, and the popup hides.
     */
    void moveDown() {

        int n = cmdTable.getSelectedRow();
        n++;

        if (n > cmdTable.getRowCount() - 1) {
            n = cmdTable.getRowCount() - 1;
            hideWindow();
            popupEnabled = false;
        } else {
            cmdTable.getSelectionModel().setSelectionInterval(n, n);
            selectionChanged(true);
        }
        cmdTable.scrollRectToVisible(new Rectangle(cmdTable.getCellRect(n, 0, true)));

    }

    /**
     * Returns early when no model row is selected; otherwise it stores the terminal widget in
     * widget, which forwardKeyEvent needs.
     */
    void selectionChanged(boolean keyBack) {
        int n = cmdTable.getSelectedRow();
        int n2 = cmdTable.convertRowIndexToModel(n);
        if (n2 < 0) {
            return;
        }
        CommandItem command_list = (CommandItem) cmdModel.getValueAt(n2, 0);
        widget = terminalPanel.getWidget();

        command_list.getCommand();

    }

    /**
     * Sizes the window to the table's laid-out height clamped to 24..maxHeight (24 when empty) and
     * puts its bottom edge on the field's top edge. With maxHeight 180, a 250-pixel table gives
     * 180 and a 10-pixel one gives 24.
     */
    public void showList() {

        // Skipped within 200 ms of a table click.
        if (lastTime > 0) {
            if (System.currentTimeMillis() - lastTime < 200) {
                return;
            }
        }
        lastUpdate = System.currentTimeMillis();
        scrollToBottom();

        int tableHight = cmdTable.getRowHeight() * cmdTable.getRowCount();
        tableHight = cmdTable.getHeight();
        final int gap = 10;
        final int minHeight = 24;
        int afHeight = tableHight;
        if (afHeight > maxHeight) {
            afHeight = maxHeight;
        } else if (afHeight < minHeight) {
            afHeight = minHeight;
        }
        if (cmdTable.getRowCount() == 0) {
            afHeight = minHeight;
        }

        setSize(getWidth(), afHeight);

        Point p1 = cmdField.getLocationOnScreen();
        Point pn = new Point();
        pn.x = p1.x;
        pn.y = p1.y - afHeight;
        setLocation(pn);

        // The selection is cleared only when opening, so refreshes of an open popup do not reset
        // the keyboard position.
        if (!isVisible()) {
            cmdTable.clearSelection();
            setVisible(true);
        }

    }

    /**
     * Places the popup at the terminal caret. cellSize holds the character cell size and must be
     * set first. This also raises maxHeight to 203 for later showList calls.
     */
    void initLocation() {
        CommandWrap cmdWrap = terminalPanel.getCmdWrap();
        // Negative when the caret index lies within the terminal's visible row count, which
        // selects the caret-relative placement below.
        int n = cmdWrap.getCaretIndex() - terminalPanel.getTermSize().height;

        int tableHight = cmdTable.getRowHeight() * cmdTable.getRowCount();
        tableHight = cmdTable.getPreferredSize().height;
        final int gap = 10;
        final int minHeight = 24;
        int afHeight = tableHight;
        maxHeight = 203;
        if (afHeight > maxHeight) {
            afHeight = maxHeight;
        } else if (afHeight < minHeight) {
            afHeight = minHeight;
        } else {
            // The 6 extra pixels are added only for heights between the two limits.
            afHeight = afHeight + 6;
        }
        if (cmdTable.getRowCount() == 0) {
            afHeight = minHeight;
        }

        setSize(getWidth(), afHeight);

        final Point p1 = terminalPanel.getLocationOnScreen();
        final Point pn = new Point();
        // Horizontal position follows the end of the wrapped text: with an 8-pixel cell and 12
        // characters, x is the terminal's left edge plus 96 minus 7.
        pn.x = (int) (p1.x + (cellSize.getWidth() * cmdWrap.getText().length())) - 7;

        if (n < 0) {
            pn.y = (int) (p1.y + (cellSize.getHeight() * cmdWrap.getCaretIndex()) - afHeight);
        } else {
            // Otherwise the popup is anchored to the terminal's last row, so its bottom sits one
            // cell above the terminal's bottom edge.
            pn.y = (int) (p1.y + cellSize.getHeight() * (terminalPanel.getTermSize().height - 1) - afHeight);
        }

        setLocation(pn);

    }

    /**
     * The newest filtered rows are at the bottom, nearest the field, so the list is scrolled both
     * by row and by scroll bar to show them.
     */
    public void scrollToBottom() {
        int n = cmdTable.getRowCount() - 1;
        if (n > -1) {
            cmdTable.scrollRectToVisible(new Rectangle(cmdTable.getCellRect(n, 0, true)));
        }
        JScrollBar vertical = scrollPane.getVerticalScrollBar();
        vertical.setValue(vertical.getMaximum());
    }

    /**
     * popupActive is cleared even when the window is already hidden.
     */
    public void hideWindow() {
        popupActive = false;
        if (isVisible()) {
            setVisible(false);
            stopUpdate = false;
        }
    }

    /**
     * Keys are forwarded only while the session is connected. widget is set by selectionChanged.
     */
    void forwardKeyEvent(KeyEvent e, byte data[]) {

        // widget is null until selectionChanged has run at least once.
        Session session = widget.getTtyConnector().getSession();
        if (session.isConnected()) {
            widget.getTerminalPanel().processKeyEvent(e);
        }
    }

    /**
     * Builds the translucent popup: the table sits in a scroll pane that fills the content pane,
     * the list is filtered once, and the field and toolkit listeners are registered.
     */
    void buildWindow() {
        if(Config.isMacOrWindows()) {
            // Per-window alpha is set only on the platforms Config.isMacOrWindows accepts.
            getRootPane().putClientProperty("Window.alpha", new Float(0.9f));
        }
        setBackground(new Color(0, 0, 0, 0));
        ContentPane contentPane = new ContentPane();
        contentPane.setLayout(new net.miginfocom.swing.MigLayout("insets 0 0 0 0"));

        setContentPane(contentPane);
        getContentPane().setBackground(Color.orange);

        cmdModel = new CommandModel();
        cmdTable = new CommandTable(cmdModel);
        cmdTable.setOpaque(false);

        CommandRenderer renderer = new CommandRenderer();
        renderer.setPopup(true);
        cmdTable.setDefaultRenderer(Object.class, renderer);
        cmdTable.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {


            }

            @Override
            public void mousePressed(MouseEvent e) {

            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Any button release sets lastTime, but only the left button runs the row.
                int n = cmdTable.getSelectedRow();
                if (n > -1) {

                    int n2 = cmdTable.convertRowIndexToModel(n);
                    CommandItem command = (CommandItem) cmdModel.getValueAt(n2, 0);
                    lastTime = System.currentTimeMillis();
                    if (e.getButton() == MouseEvent.BUTTON1) {

                        // For a free user, rows more than Settings.MAX_ROWS from the bottom show
                        // the limit tip instead of running.
                        if (!App.getConfig().getSettings().isAllowed() && cmdTable.getRowCount() - n2 > Settings.MAX_ROWS) {
                            UiUtils.showLimitTip();
                            return;
                        }

                        hideWindow();
                        runCommand(command);
                    }
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {

            }

            @Override
            public void mouseExited(MouseEvent e) {

            }
        });
        scrollPane = UiUtils.createScrollPane(cmdTable);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);

        // The size limits and grow flags let the scroll pane fill the window as setSize changes
        // its height.
        contentPane.add(scrollPane, "width :2000:,height :3000:,growx,growy");
        updateFilter();
        // With no forward traversal keys, Tab stays in the field instead of moving focus.
        cmdField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        // Each edit refilters the list and scrolls to its bottom.
        cmdField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                updateFilter();
                showList();
                scrollToBottom();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateFilter();
                // After Enter the popup is not reshown; the flag is cleared here so the next
                // deletion shows it again.
                if (!isFromEnter) {
                    showList();
                }
                isFromEnter = false;
                scrollToBottom();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateFilter();

                showList();
                scrollToBottom();
            }
        });
        // Hides the popup on any mouse press in the application whose window is neither the
        // popup's own window nor the field itself; presses with no window ancestor are ignored.
        listener = new AWTEventListener() {
            @Override
            public void eventDispatched(AWTEvent event) {
                if (event instanceof MouseEvent) {
                    MouseEvent evt = (MouseEvent) event;
                    if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
                        if (event.getSource() instanceof Component) {
                            Component component = (Component) evt.getSource();
                            Window cw = SwingUtilities.getWindowAncestor(component);
                            Window tablecw = SwingUtilities.getWindowAncestor(cmdTable);
                            if (cw != null) {
                                if (!component.equals(cmdField)) {

                                    if (!cw.equals(tablecw)) {
                                        hideWindow();
                                    }
                                }
                            }

                        }
                    }
                }
            }
        };
        // Registered with the global toolkit, so it keeps firing and keeps this popup reachable
        // until removeListener runs.
        Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.MOUSE_EVENT_MASK);
    }

    AWTEventListener listener;
    public void removeListener(){
        Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
    }
    /**
     * Only a visible popup is hidden and disabled; a hidden one is left untouched.
     */
    void hideIfVisible() {
        if (isVisible()) {
            hideWindow();
            int n = cmdTable.getSelectedRow();
            popupEnabled = false;

        }
    }

    /**
     * Counts how many tokens of the command pp are matched by the typed tokens ps: each distinct
     * typed token claims the first command token that contains it and has not been claimed yet.
     * For ps ["sr", "src"] and "cd ~/src", "sr" claims "src" for a count of 1; "src" finds "src"
     * already taken and adds nothing.
     */
    int countMatches(String pp, ArrayList<String> ps) {

        ArrayList<String> cmdss = new ArrayList<String>();
        Pattern pattern = Pattern.compile(this.pattern);
        Matcher matcher = pattern.matcher(pp);
        while (matcher.find()) {
            String str = matcher.group();
            cmdss.add(str);
        }
        int n = 0;
        HashSet<String> set = new HashSet<String>();
        HashSet<String> set2 = new HashSet<String>();
        for (String str : ps
        ) {
            boolean b = false;
            if (!set.contains(str)) {
                for (String cmdsp : cmdss
                ) {
                    if (cmdsp.contains(str)) {
                        b = true;
                        if (!set2.contains(cmdsp)) {
                            n++;
                            set2.add(cmdsp);
                            break;
                        }
                    }
                }

                set.add(str);
            }
        }
        return n;

    }

    /**
     * Rebuilds the model from the recent history: each item is scored with countMatches and ranked
     * by score, then items starting with the field text up to its first space are moved to the
     * front, keeping their ranked order. Rows are added in reverse, so the best entries end up at
     * the bottom beside the field. With non-empty text, zero-score items are dropped; only items
     * of type "dir" are added.
     */
    public void updateFilter() {
        cmdModel.clear();

        CommandHistory recentCmdList = App.getConfig().getHistory().getRecent();
        ArrayList<CommandItem> list = recentCmdList.getList();
        // For empty text ps is empty and every score is 0, but haveEnter is false, so all
        // directory items are listed and the prefix step leaves their order unchanged.
        String pp = cmdField.getText().trim();

        ArrayList<String> ps = new ArrayList<String>();
        Pattern pattern = Pattern.compile(this.pattern);
        Matcher matcher = pattern.matcher(pp);
        while (matcher.find()) {
            String str = matcher.group();
            ps.add(str);
        }
        String startStr = pp;
        int index = pp.indexOf(" ");
        if (index > -1) {
            startStr = pp.substring(0, index);
        }

        HashSet<String> set = new HashSet<String>();
        for (CommandItem cm : list) {
            cm.setMatches(countMatches(cm.getCommand(), ps));
        }
        // The copy is shallow, so it holds the same items whose scores were just set.
        ArrayList<CommandItem> list2 = (ArrayList<CommandItem>) list.clone();
        sortByMatches(list2);
        ArrayList<CommandItem> lista = new ArrayList<CommandItem>();
        for (CommandItem c : list) {
            String cs = c.getCommand();
            if (!set.contains(cs)) {
                if (cs.startsWith(pp)) {
                    lista.add(c);
                    set.add(cs);
                }
            }
        }
        ArrayList<CommandItem> listc = new ArrayList<CommandItem>();
        // Inserting at index 0 reverses the ranked order here, and moving each item to the front
        // below reverses it again, so the prefix matches stay in ranked order.
        for (CommandItem cm : list2) {
            if (cm.getCommand().startsWith(startStr)) {
                listc.add(0, cm);
            }
        }
        for (CommandItem cm : listc
        ) {
            list2.remove(cm);
            list2.add(0, cm);

        }
        list = list2;
        boolean haveEnter = !pp.equals("");
        for (int i = 0; i < list.size(); i++) {
            // Walks from the end so the list's first entry becomes the table's last row.
            CommandItem command = list.get(list.size() - i - 1);
            boolean add = true;
            if (haveEnter) {
                if (command.getMatches() == 0) {
                    add = false;
                }
            }
            if (add) {
                if (command.getType().equals("dir")) {
                    cmdModel.addItem(command);
                }
            }
        }
        cmdModel.fireTableDataChanged();
    }

    /**
     * Higher scores come first; ties put the smaller getTime value first.
     */
    void sortByMatches(ArrayList<CommandItem> list) {

        Collections.sort(list, new Comparator() {
            public int compareItems(CommandItem o1, CommandItem o2) {
                double n1 = o1.getMatches();
                double n2 = o2.getMatches();
                double i1 = o1.getTime();
                double i2 = o2.getTime();
                int n = 0;
                if (n1 > n2) {
                    n = -1;
                } else if (n2 > n1) {
                    n = 1;

                } else {
                    if (i1 > i2) {
                        n = 1;
                    } else if (i2 > i1) {
                        n = -1;
                    }
                }
                return n;
            }

            @Override
            public int compare(Object o, Object o1) {
                return compareItems((CommandItem) o, (CommandItem) o1);
            }

        });
    }

    /**
     * Sorts by getTime descending, largest first.
     */
    void sortByTime(ArrayList<CommandItem> list) {

        Collections.sort(list, new Comparator() {
            public int compareItems(CommandItem o1, CommandItem o2) {
                double n1 = o1.getTime();
                double n2 = o2.getTime();
                int n = 0;
                if (n1 > n2) {
                    n = -1;
                } else if (n2 > n1) {
                    n = 1;
                }
                return n;
            }

            @Override
            public int compare(Object o, Object o1) {
                return compareItems((CommandItem) o, (CommandItem) o1);
            }

        });
    }

    /**
     * Appends src to dst in reverse order; dst is not cleared first.
     */
    void reverseInto(ArrayList<CommandItem> src, ArrayList<CommandItem> dst) {
        for (int i = 0; i < src.size(); i++) {
            CommandItem command = src.get(src.size() - i - 1);
            dst.add(command);
        }
    }

    public Dimension getCellSize() {
        return cellSize;
    }

    public void setCellSize(Dimension charSize) {
        this.cellSize = charSize;
    }

    public boolean isStopUpdate() {
        return stopUpdate;
    }

    public void setStopUpdate(boolean stopUpdate) {
        this.stopUpdate = stopUpdate;
    }

    public boolean isPopupEnabled() {
        return popupEnabled;
    }

    public void setPopupEnable(boolean popupEnable) {
        this.popupEnabled = popupEnable;
    }

    public String getOriginCmd() {
        return originCmd;
    }

    public void setOriginCmd(String originCmd) {
        this.originCmd = originCmd;
    }

    public boolean isCommandEnd() {
        return commandEnd;
    }

    public void setCommandEnd(boolean commandEnd) {
        this.commandEnd = commandEnd;
    }

    public CommandTable getCmdTable() {
        return cmdTable;
    }

    public void setCmdTable(CommandTable cmdTable) {
        this.cmdTable = cmdTable;
    }

    public boolean isPopupActive() {
        return popupActive;
    }
}
