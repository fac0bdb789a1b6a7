/*
 * Shows a popup above a command input field that lists recent history commands, filtered and
 * ranked against the text typed so far. Key, mouse, focus and document listeners on the field call
 * refreshList, which rebuilds the table model. They also call showHint and hideHint, which size,
 * place and toggle the window. Choosing a row with Enter or a left mouse release runs
 * executeCommand, which records the command in recent history, saves settings and sends the text
 * to the terminal panel. initWindow registers a process-wide mouse listener that only
 * removeListener unregisters.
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
import java.awt.event.InputEvent;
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

import net.miginfocom.swing.MigLayout;

import seldanex.App;
import seldanex.Logger;
import seldanex.Config;
import seldanex.Settings;
import seldanex.CommandItem;
import seldanex.CommandWrap;
import seldanex.UiUtils;
import seldanex.ui.components.CommandHistory;
import seldanex.ui.components.CommandTable;
import seldanex.ui.components.CommandModel;
import seldanex.ui.components.ContentPane;
import seldanex.ui.components.CommandRenderer;
import seldanex.ui.input.CommandField;

/**
 * Popup window that shows matching entries from the command history.
 */
public class CommandHistoryPopup extends JWindow {

	private static final long serialVersionUID = 8240103043552506040L;
	TerminalPanel terminalPanel;
	CommandHistoryPopup peer;
	CommandModel cmdTableModel;
	CommandTable cmdTable;
	WebScrollPane scrollPane;
	/**
	 * Caret position saved at the last left-button press in the field. The next press compares
	 * against it to decide between showing and hiding the popup.
	 */
	int caretPos = 0;
	boolean lastCaretAtEnd = false;
	boolean userActed = false;
	/**
	 * refreshList and countMatches both use this class to split text into tokens, each a maximal
	 * run of its characters, so changing it changes both filtering and ranking. For example, "git
	 * log" yields "git" and "log".
	 */
	String wordPattern = "[\\w,-,.,\\*,~]+";
	/**
	 * Set on Enter so that the removeUpdate caused by clearing the field does not reopen the
	 * popup. That removeUpdate clears it again.
	 */
	boolean keyEnterPending = false;
	Dimension charSize = null;
	JediTermWidget widget;
	/**
	 * While true, refreshList returns without touching the model. hideHint resets it, but only
	 * when it actually hides a visible window.
	 */
	boolean stopUpdate = false;
	String originCmd = "";
	boolean popupEnable = true;
	boolean commandEnd = false;
	boolean listShown = false;

	/**
	 * Upper bound for the popup height in showHint. relocate overwrites it with 203, which then
	 * also applies to later showHint calls.
	 */
	int maxHeight = 180;

	CommandField cmdText;

	/**
	 * Time of the last mouse release on a table row. showHint ignores calls for 200 ms afterwards.
	 */
	long lastRowClickTime = -1;

	/**
	 * mousePressed hides the popup only when more than 100 ms have passed since this time. A press
	 * that arrives right after a show therefore leaves the popup open.
	 */
	long lastShowTime;

	AWTEventListener globalMouseListener;

	/**
	 * cmdText must be assigned before initWindow runs, because initWindow calls refreshList and
	 * attaches listeners that read the field.
	 */
	public CommandHistoryPopup(TerminalPanel terminalPanel, CommandField cmdText) {
		this.terminalPanel = terminalPanel;
		this.cmdText = cmdText;
		setAlwaysOnTop(true);
		cmdText.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Releasing Shift copies the command of the selected row into the field, so it can
				// be edited instead of run.
				int n = cmdTable.getSelectedRow();
				CommandItem command = null;
				if (n > -1) {
					int n2 = cmdTable.convertRowIndexToModel(n);
					command = (CommandItem) cmdTableModel.getValueAt(n2, 0);
				}
				if (e.getKeyCode() == KeyEvent.VK_SHIFT && command != null) {
					cmdText.setText(command.getCommand());
				}
			}

			// Kept across key presses. The Enter path still requires a current selection (n > -1)
			// before it uses this value.
			CommandItem selected = null;
			@Override
			public void keyPressed(KeyEvent e) {
				userActed = true;
				int code = e.getKeyCode();
				
				int n = cmdTable.getSelectedRow();
				if (n > -1) {
					int n2 = cmdTable.convertRowIndexToModel(n);
					selected = (CommandItem) cmdTableModel.getValueAt(n2, 0);
				}
				
				// Enter runs the selected history row when the popup is visible and a row is
				// selected. Otherwise it sends the trimmed field text.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					boolean isFromList = false;
					if (isVisible() && selected != null && n > -1) {
						isFromList = true;
					}
					// Set before anything edits the document, so the listener sees it on the next
					// removal.
					keyEnterPending = true;
					cmdText.getText().trim();

					cmdText.setCaretPosition(cmdText.getDocument().getLength());
					hideHint();
					if (isFromList) {
						// When settings disallow it, rows lying more than Settings.MAX_ROWS rows
						// above the end of the table are refused. For example, with 30 rows,
						// choosing view row 5 gives 25.
						if (!App.getConfig().getSettings().isAllowed() && cmdTable.getRowCount() - n > Settings.MAX_ROWS) {
							UiUtils.showLimitTip();
							return;
						}
						final CommandItem command = selected;
						// Deferred until the current key event has finished dispatching.
						SwingUtilities.invokeLater(new Runnable() {
							
							@Override
							public void run() {
								executeCommand(command);
							};
						});
					} else { // from terminal panel
						String text = cmdText.getText().trim();
						// Blank input sends nothing and leaves focus in the field.
						if (!text.equals("")) {
							terminalPanel.requestFocus();
							terminalPanel.sendStringCommands(text, true);
							cmdText.setText("");
						}
					}
				}
				int modifiers = e.getModifiers();
				// The modifiers are compared exactly, so only plain Ctrl+C is passed to the
				// terminal; Ctrl+Shift+C is not.
				if (code == KeyEvent.VK_C && modifiers == InputEvent.CTRL_MASK) {
					terminalPanel.dispatchEvent(e);
				}
				
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					hideHint();
				} else if (e.getKeyCode() == KeyEvent.VK_UP) {
					if (!isVisible()) {
						refreshList();
					}
					showHint();
					selectPrevious();
				} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					if (isVisible()) {
						// Down with nothing selected closes the popup instead of entering the
						// list.
						if (cmdTable.getSelectedRow() == -1) {
							hideHint();
						} else {
							selectNext();
						}
					}
				} else if (e.getKeyCode() == KeyEvent.VK_TAB) {
					Logger.logMessage("VK_TABVK_TABVK_TAB");
				}
			}
		});

		cmdText.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					userActed = true;

					boolean toShow = false;
					// The popup is shown if the caret moved since the last press or if the popup
					// is hidden. A press at the same caret spot while the popup is visible hides
					// it instead.
					if (cmdText.getCaretPosition() != caretPos) {
						toShow = true;
					} else if (CommandHistoryPopup.this.isVisible()) { // 这两个条件满足只能隐藏
						toShow = false;
					} else {
						toShow = true;
					}
					
					caretPos = cmdText.getCaretPosition();
					if (caretPos == cmdText.getText().length()) {
						lastCaretAtEnd = true;
					}
					if (toShow) {
						refreshList();
						showHint();
					} else if (System.currentTimeMillis() - lastShowTime > 100) {
						CommandHistoryPopup.this.hideHint();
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

		setSize(new Dimension(360, maxHeight));
		initWindow();

		// The window is not focusable while hidden, so creating it cannot take focus from the
		// field. The listener below switches focusability on and off with visibility.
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
				hideHint();
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				// The popup opens on focus only when the pointer is over the field, so a keyboard
				// focus change does not pop it up.
				if (cmdText.getMousePosition() != null) {
					showHint();
				}
			}
		});
		caretPos = cmdText.getCaretPosition();
	}

	/**
	 * Clearing the field fires removeUpdate, which rebuilds the list. The show that follows is
	 * suppressed either by keyEnterPending or by the 200 ms guard after a row click.
	 */
	void executeCommand(CommandItem command) {
		CommandHistory recentCmdList = App.getConfig().getHistory().getRecent();
		recentCmdList.add(command);
		App.getSettings().save();
		terminalPanel.sendStringCommands(command.getCommand(), true);
		cmdText.setText("");
		terminalPanel.requestFocus();
	}

	/**
	 * Moves the selection one row up and wraps from the top (or from no selection) to the last
	 * row, then scrolls that row into view.
	 */
	void selectPrevious() {
		int n = cmdTable.getSelectedRow();
		n -= 1;
		if (n < 0) {
			n = cmdTable.getRowCount() - 1;
		}
		cmdTable.getSelectionModel().setSelectionInterval(n, n);
		cmdTable.scrollRectToVisible((new Rectangle(cmdTable.getCellRect(n, 0, true))));
	}

	/**
	 * Moving past the last row hides the popup and clears popupEnable instead of wrapping. n is
	 * clamped so the scroll still targets a valid row.
	 */
	void selectNext() {
		int n = cmdTable.getSelectedRow();
		n += 1;
		if (n > cmdTable.getRowCount() - 1) {
			n = cmdTable.getRowCount() - 1;
			hideHint();
			popupEnable = false;
		} else {
			cmdTable.getSelectionModel().setSelectionInterval(n, n);
			selectionChanged(true);
		}

		cmdTable.scrollRectToVisible((new Rectangle(cmdTable.getCellRect(n, 0, true))));
	}

	/**
	 * Returns when no model row maps to the selection. Otherwise it stores the terminal widget in
	 * widget, which forwardKey dereferences.
	 */
	void selectionChanged(boolean keyBack) { // selection changed
		int n = cmdTable.getSelectedRow();
		int n2 = cmdTable.convertRowIndexToModel(n);
		if (n2 < 0)
			return;
		CommandItem command_list = (CommandItem) cmdTableModel.getValueAt(n2, 0);
		widget = terminalPanel.getWidget();
		command_list.getCommand();
	}

	/**
	 * The height is the table's current height clamped to 24..maxHeight, and an empty table forces
	 * 24. The popup is placed so its bottom edge meets the top of the field. For example, with the
	 * field at y=700 and a table height of 300, the height becomes 180 and y becomes 520.
	 */
	public void showHint() {
		// ignore repeated calls shortly after a click in the list
		if (lastRowClickTime > 0 && System.currentTimeMillis() - lastRowClickTime < 200) {
			return;
		}
		lastShowTime = System.currentTimeMillis();
		scrollToBottom();
		int tableHight = cmdTable.getRowHeight() * cmdTable.getRowCount();
		tableHight = cmdTable.getHeight();
		int gap = 10;
		int minHeight = 24;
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

		Point p1 = cmdText.getLocationOnScreen();

		Point pn = new Point();
		pn.x = p1.x;

		// place the popup directly above the input field
		pn.y = p1.y - afHeight;
		setLocation(pn);

		// The selection is cleared only when the popup goes from hidden to visible, so repeated
		// showHint calls on an open popup keep the current row.
		if (!isVisible()) {
			cmdTable.clearSelection();
			setVisible(true);
		}
	}

	/**
	 * charSize must be set through setCharSize before this runs. The popup is anchored to the
	 * terminal caret rather than to the input field. For example, with caret index 5 and a
	 * terminal height of 24, n is -19, so the popup ends at the top of caret row 5. Once the caret
	 * index reaches the terminal height, the popup is pinned above the last row.
	 */
	void relocate() {
		CommandWrap cmdWrap = terminalPanel.getCmdWrap();

		int n = cmdWrap.getCaretIndex() - terminalPanel.getTermSize().height;

		int tableHight = cmdTable.getRowHeight() * cmdTable.getRowCount();
		tableHight = cmdTable.getPreferredSize().height;
		int gap = 10;
		int minHeight = 24;
		int afHeight = tableHight;
		maxHeight = 203;
		if (afHeight > maxHeight) {
			afHeight = maxHeight;
		} else if (afHeight < minHeight) {
			afHeight = minHeight;
		} else {
			// Heights between the bounds get 6 extra pixels; clamped heights do not.
			afHeight += 6;
		}

		if (cmdTable.getRowCount() == 0) {
			afHeight = minHeight;
		}

		setSize(getWidth(), afHeight);

		Point p1 = terminalPanel.getLocationOnScreen();

		Point pn = new Point();
		pn.x = (int) (p1.x + charSize.getWidth() * cmdWrap.getText().length()) - 7 ;
		if (n < 0) {
			pn.y = (int) (p1.y + charSize.getHeight() * cmdWrap.getCaretIndex() - afHeight);
		} else {
			pn.y = (int) (p1.y + charSize.getHeight() * (terminalPanel.getTermSize().height - 1) - afHeight);
		}
		setLocation(pn);
	}

	/**
	 * refreshList adds the best-ranked commands last, so scrolling to the bottom shows them next
	 * to the field.
	 */
	public void scrollToBottom() {
		int n = cmdTable.getRowCount() - 1;
		if (n > -1) 	{
			cmdTable.scrollRectToVisible((new Rectangle(cmdTable.getCellRect(n, 0, true))));
		}
		JScrollBar vertical = scrollPane.getVerticalScrollBar();
		vertical.setValue(vertical.getMaximum());
	}

	/**
	 * listShown is cleared on every call. stopUpdate is reset only when a visible popup is
	 * actually hidden.
	 */
	public void hideHint() {
		listShown = false;
		if (isVisible()) {
			setVisible(false);
			stopUpdate = false;
		}
	}

	/**
	 * Relies on widget having been set by selectionChanged. The event is passed to the terminal
	 * only while its SSH session is connected.
	 */
	void forwardKey(KeyEvent e, byte[] data) {
		Session session = widget.getTtyConnector().getSession();

		if (session.isConnected()) {
			widget.getTerminalPanel().processKeyEvent(e);
		}

	}

	void initWindow() {
		if (Config.isMacOrWindows()) {
			// The alpha client property is applied only on macOS or Windows. The transparent
			// background below is set on every platform.
			getRootPane().putClientProperty("Window.alpha", new Float(0.9f));
		}
		setBackground(new Color(0, 0, 0, 0));
		ContentPane contentPane = new ContentPane();
		contentPane.setLayout(new MigLayout("insets 0 0 0 0"));
		setContentPane(contentPane);
		contentPane.setBackground(Color.orange);

		cmdTableModel = new CommandModel();
		cmdTable = new CommandTable(cmdTableModel);
		cmdTable.setOpaque(false);

		CommandRenderer render = new CommandRenderer();
		render.setPopup(true);
		cmdTable.setDefaultRenderer(Object.class, render);
		cmdTable.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
				int n = cmdTable.getSelectedRow();
				if (n > -1) {
					int n2 = cmdTable.convertRowIndexToModel(n);
					CommandItem command = (CommandItem) cmdTableModel.getValueAt(n2, 0);
					// Recorded before the limit check. The clear-field removeUpdate triggered
					// inside executeCommand then hits showHint's 200 ms guard and does not reopen
					// the popup.
					lastRowClickTime = System.currentTimeMillis();
					if (e.getButton() == MouseEvent.BUTTON1) {
						if (!App.getConfig().getSettings().isAllowed() && cmdTable.getRowCount() - n2 > Settings.MAX_ROWS) {
							UiUtils.showLimitTip();
							return;
						}
						hideHint();
						executeCommand(command);
					}
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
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

		scrollPane = UiUtils.createScrollPane(cmdTable);
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		contentPane.add(scrollPane, "width :2000:,height :3000:,growx,growy");

		refreshList();

		// Emptying the forward traversal keys lets Tab reach the key listener instead of moving
		// focus.
		cmdText.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
		cmdText.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				refreshList();
				showHint();
				scrollToBottom();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				refreshList();
				// The popup stays closed only for the single removal that follows Enter; the flag
				// is then reset.
				if (!keyEnterPending) {
					showHint();
				}
				keyEnterPending = false;
				scrollToBottom();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				refreshList();
				showHint();
				scrollToBottom();
			}
		});

		// hide the popup when the mouse is pressed outside the input field and the list
		globalMouseListener = new AWTEventListener() {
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
								if (!component.equals(cmdText) && !cw.equals(tablecw)) {
									hideHint();
								}
							}
						}
					}
				}
			}
		};
		// Registered with the toolkit for the whole process. removeListener must be called when
		// the popup is discarded, or the listener keeps firing.
		Toolkit.getDefaultToolkit().addAWTEventListener(globalMouseListener, AWTEvent.MOUSE_EVENT_MASK);
	}
	
	public void removeListener() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(globalMouseListener);
	}

	/**
	 * Besides hiding, this clears popupEnable, but only if the popup was visible.
	 */
	void hideIfVisible() {
		if (isVisible()) {
			hideHint();
			cmdTable.getSelectedRow();
			popupEnable = false;
		}
	}

	/**
	 * Counts how many distinct query tokens occur as substrings of the command's tokens, and
	 * credits each command token at most once. For example, "git commit x" against ["git","com"]
	 * gives 2, and ["ls","ls"] counts at most 1.
	 */
	int countMatches(String pp, ArrayList<String> ps) {
		ArrayList<String> cmdss = new ArrayList<String>();
		Pattern pattern = Pattern.compile(wordPattern);
		Matcher matcher = pattern.matcher(pp);
		while (matcher.find()) {
			String str = matcher.group();
			cmdss.add(str);
		}
		int n = 0;
		HashSet<String> set = new HashSet<String>();
		HashSet<String> set2 = new HashSet<String>();
		for (String str : ps) {
			boolean b = false;
			if (!set.contains(str)) {
				for (String cmdsp : cmdss) {
					if (cmdsp.contains(str)) {
						b = true;
						if (!set2.contains(cmdsp)) {
							n += 1;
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
	 * Returns early while stopUpdate is set. Every history item's match count is recomputed
	 * against the field's tokens. A clone is sorted by matches, then items starting with the first
	 * typed word move to the front.
	 */
	public void refreshList() {
		if (stopUpdate)
			return;
		cmdTableModel.clear();
		CommandHistory recentCmdList = App.getConfig().getHistory().getRecent();
		ArrayList<CommandItem> list = recentCmdList.getList();
		String pp = cmdText.getText().trim();
		pp = pp.trim();
		ArrayList<String> ps = new ArrayList<String>();
		Pattern pattern = Pattern.compile(wordPattern);
		Matcher matcher = pattern.matcher(pp);
		while (matcher.find()) {
			String str = matcher.group();
			ps.add(str);
		}
		String startStr = pp;
		// startStr is the text up to the first space, or the whole text. For empty input it is "",
		// which every command starts with.
		int index = pp.indexOf(" ");
		if (index > -1) {
			startStr = pp.substring(0, index);
		}
		
		HashSet<String> set = new HashSet<String>();
		{
			for (CommandItem cm : list) {
				cm.setMatches(countMatches(cm.getCommand(), ps));
			}
		}
		ArrayList<CommandItem> list2 = (ArrayList<CommandItem>) list.clone();
		sortByMatches(list2);

		{
			ArrayList<CommandItem> lista = new ArrayList<CommandItem>();
			for (CommandItem c : list) {
				String cs = c.getCommand();
				if (!set.contains(cs) && cs.startsWith(pp)) {
					lista.add(c);
					set.add(cs);
				}
			}
		}
		{ // move entries sharing the first word to the front
			// listc is built by inserting at index 0, and moving each item to the front reverses
			// it again. The moved items therefore keep their sorted relative order.
			ArrayList<CommandItem> listc = new ArrayList<CommandItem>();
			for (CommandItem cm : list2) {
				if (cm.getCommand().startsWith(startStr)) {
					listc.add(0, cm);
				}
			}
			
			for (CommandItem cm : listc) {
				list2.remove(cm);
				list2.add(0, cm);
			}
			
		}
		list = list2;

		// For non-empty text, items with zero matches are dropped. Empty text shows every item
		// except those of type "dir".
		boolean haveEnter = pp.equals("") ? false : true;

		// Walks the ranked list backwards, so the highest-ranked items become the last, bottom
		// rows.
		for (int i = 0; i < list.size(); i++) {
			CommandItem command = list.get(list.size() - i - 1);
			boolean add = true;
			if (haveEnter) {
				if (command.getMatches() == 0) {
					add = false;
				}

			}
			if (add && !command.getType().equals("dir")) {
				cmdTableModel.addItem(command);
			}
		}
		cmdTableModel.fireTableDataChanged();
	}

	/**
	 * Orders by matches descending, with ties broken by smaller getTime first. Collections.sort is
	 * stable, so fully equal items keep their list order.
	 */
	void sortByMatches(ArrayList<CommandItem> list) {
		Collections.sort(list, new Comparator<CommandItem>() {

			public int compare(CommandItem o1, CommandItem o2) {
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

		});
	}

	/**
	 * Orders by getTime descending. Equal values compare as 0 and keep their order.
	 */
	void sortByTime(ArrayList<CommandItem> list) {
		Collections.sort(list, new Comparator<CommandItem>() {

			public int compare(CommandItem o1, CommandItem o2) {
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

		});
	}

	/**
	 * Appends src to dst in reverse order and leaves src unchanged.
	 */
	void reverseCopy(ArrayList<CommandItem> src, ArrayList<CommandItem> dst) {
		for (int i = 0; i < src.size(); i++) {
			CommandItem command = src.get(src.size() - i - 1);
			dst.add(command);
		}
	}

	public Dimension getCharSize() {
		return charSize;
	}

	public void setCharSize(Dimension charSize) {
		this.charSize = charSize;
	}

	public boolean isStopUpdate() {
		return stopUpdate;
	}

	/**
	 * While set, the list content stays frozen until hideHint hides a visible popup.
	 */
	public void setStopUpdate(boolean stopUpdate) {
		this.stopUpdate = stopUpdate;
	}

	public boolean isPopupEnable() {
		return popupEnable;
	}

	/**
	 * selectNext clears this when moving past the last row, and hideIfVisible clears it as well.
	 */
	public void setPopupEnable(boolean popupEnable) {
		this.popupEnable = popupEnable;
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

	public boolean isListShown() {
		return listShown;
	}
}
