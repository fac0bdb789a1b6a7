// Stand-in for the JediTerm terminal library (not served by a registry): a plain terminal view.
// Paints the screen buffer of its widget and sends what the user types to the widget's connector.
// Commands sent with Enter (typed or through sendStringCommands) are kept in the history of the settings.
package com.jediterm.terminal.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JComponent;

import com.jediterm.terminal.Terminal;

import seldanex.App;
import seldanex.CommandItem;
import seldanex.CommandWrap;
import seldanex.ui.components.CommandHistory;

public class TerminalPanel extends JComponent {

    final JediTermWidget widget;
    final StringBuilder typed = new StringBuilder();

    TerminalPanel(JediTermWidget widget) {
        this.widget = widget;
        setFont(widget.settingsProvider.getTerminalFont());
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);
        enableEvents(java.awt.AWTEvent.KEY_EVENT_MASK);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                widget.terminal.setColumns(getTermSize().width);
                if (widget.ttyConnector != null) {
                    widget.ttyConnector.resize(getTermSize());
                }
            }
        });
    }

    public JediTermWidget getWidget() {
        return widget;
    }

    /** Columns and rows that fit the panel. */
    public Dimension getTermSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(Math.max(1, (getWidth() - 4) / fm.charWidth('W')), Math.max(1, getHeight() / fm.getHeight()));
    }

    /** The line at the cursor and the cursor's row on the screen. */
    public CommandWrap getCmdWrap() {
        Terminal terminal = widget.terminal;
        int top = Math.max(0, terminal.getLineCount() - getTermSize().height);
        return new CommandWrap(terminal.getCursorLine(), terminal.getCursorRow() - top);
    }

    /** Types the text into the connection, then Enter when enter is set. */
    public void sendStringCommands(String text, boolean enter) {
        send(enter ? text + "\r" : text);
        if (enter) {
            record(text);
        }
    }

    /** Keeps a command sent to the shell in the settings' history; "cd DIR" also keeps DIR as a "dir" entry. */
    void record(String line) {
        String command = line.trim();
        if (command.isEmpty()) {
            return;
        }
        CommandHistory history = App.getConfig().getHistory().getRecent();
        history.add(new CommandItem(command, "cmd"));
        if (command.startsWith("cd ")) {
            history.add(new CommandItem(command.substring(3).trim(), "dir"));
        }
        App.getConfig().save();
    }

    /** Follows the line typed since the last Enter; line editing and control keys drop it. */
    void typed(char c) {
        if (c == '\r') {
            record(typed.toString());
            typed.setLength(0);
        } else if (c == '\b' && typed.length() > 0) {
            typed.setLength(typed.length() - 1);
        } else if (c >= ' ' && c != 127) {
            typed.append(c);
        } else {
            typed.setLength(0);
        }
    }

    void send(String text) {
        try {
            if (widget.ttyConnector != null && widget.ttyConnector.isConnected()) {
                widget.ttyConnector.write(text);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        if (e.isConsumed()) {
            return;
        }
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            String seq = null;
            switch (e.getKeyCode()) {
                case KeyEvent.VK_UP: seq = "\033[A"; break;
                case KeyEvent.VK_DOWN: seq = "\033[B"; break;
                case KeyEvent.VK_RIGHT: seq = "\033[C"; break;
                case KeyEvent.VK_LEFT: seq = "\033[D"; break;
                case KeyEvent.VK_HOME: seq = "\033[H"; break;
                case KeyEvent.VK_END: seq = "\033[F"; break;
                case KeyEvent.VK_DELETE: seq = "\033[3~"; break;
                case KeyEvent.VK_ENTER: seq = "\r"; break;
                default: break;
            }
            if (seq != null) {
                send(seq);
                typed(seq.charAt(0));
                e.consume();
            }
        } else if (e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && e.getKeyChar() != '\n' && !e.isAltDown()) {
            // Enter is sent on its key press, as its typed event may reach this panel after focus moved here
            char c = e.getKeyChar();
            typed(c);
            send(c == '\b' ? "\177" : String.valueOf(c));
            e.consume();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(widget.settingsProvider.getDefaultBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        Terminal terminal = widget.terminal;
        int rows = getTermSize().height;
        int top = Math.max(0, terminal.getLineCount() - rows);
        ArrayList<String> lines = terminal.getLines(top);
        g.setColor(widget.settingsProvider.getDefaultForeground());
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(lines.get(i), 2, (i + 1) * fm.getHeight() - fm.getDescent());
        }
        int cw = fm.charWidth('W');
        g.fillRect(2 + terminal.getCursorColumn() * cw, (terminal.getCursorRow() - top) * fm.getHeight(), cw, fm.getHeight());
    }
}
