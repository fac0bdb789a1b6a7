// Stand-in for the JediTerm terminal library (not served by a registry): a plain text screen buffer.
// Keeps printable text, carriage return, line feed, backspace and tab; escape sequences other
// than erase-line, clear-screen and cursor moves are skipped.
package com.jediterm.terminal;

import java.util.ArrayList;

public class Terminal {

    static final int MAX_LINES = 2000;

    final ArrayList<StringBuilder> lines = new ArrayList<StringBuilder>();
    int row;
    int col;
    int columns = 80;
    int state;
    StringBuilder params = new StringBuilder();

    public Terminal() {
        lines.add(new StringBuilder());
    }

    public synchronized void clearScreen() {
        lines.clear();
        lines.add(new StringBuilder());
        row = 0;
        col = 0;
    }

    public synchronized void write(char[] buf, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            process(buf[i]);
        }
    }

    void process(char c) {
        if (state == 1) {
            state = c == '[' ? 2 : c == ']' ? 3 : 0;
            params.setLength(0);
        } else if (state == 2) {
            if (c >= 0x40 && c <= 0x7e) {
                state = 0;
                csi(c);
            } else {
                params.append(c);
            }
        } else if (state == 3) {
            if (c == 7 || c == 0x1b) {
                state = c == 0x1b ? 1 : 0;
            }
        } else if (c == 0x1b) {
            state = 1;
        } else if (c == '\r') {
            col = 0;
        } else if (c == '\n') {
            moveTo(row + 1, col);
        } else if (c == '\b') {
            col = Math.max(0, col - 1);
        } else if (c == '\t') {
            put("        ".substring(col % 8));
        } else if (c >= ' ') {
            if (col >= columns) {
                moveTo(row + 1, 0);
            }
            put(String.valueOf(c));
        }
    }

    void put(String s) {
        StringBuilder line = lines.get(row);
        while (line.length() < col) {
            line.append(' ');
        }
        line.replace(col, Math.min(line.length(), col + s.length()), s);
        col += s.length();
    }

    void moveTo(int r, int c) {
        while (lines.size() <= r) {
            lines.add(new StringBuilder());
        }
        row = r;
        col = Math.max(0, c);
        if (lines.size() > MAX_LINES) {
            lines.remove(0);
            row--;
        }
    }

    int param(int index, int def) {
        String[] p = params.toString().replace("?", "").split(";");
        try {
            return index < p.length && !p[index].isEmpty() ? Integer.parseInt(p[index]) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    void csi(char c) {
        StringBuilder line = lines.get(row);
        switch (c) {
            case 'K':
                // Only modes 0 and 2 take effect here; mode 1, which in xterm erases from the
                // start of the line to the cursor, is ignored.
                if (param(0, 0) == 0 && col < line.length()) {
                    line.setLength(col);
                } else if (param(0, 0) == 2) {
                    line.setLength(0);
                }
                break;
            case 'J':
                // Only 2 and up do anything here, and they drop the scrollback too; 0 and 1, which
                // erase below or above the cursor in xterm, are ignored.
                if (param(0, 0) >= 2) {
                    clearScreen();
                }
                break;
            case 'H':
                // In this stub, rows count from the first line kept in the buffer and not from the
                // top of the visible screen as in xterm, so after output has scrolled, ESC[1;1H
                // lands in the history; a row past the end adds lines instead of being clamped.
                moveTo(param(0, 1) - 1, param(1, 1) - 1);
                break;
            case 'C':
                // The cursor is not stopped at the right edge here, unlike xterm.
                col += param(0, 1);
                break;
            case 'D':
                col = Math.max(0, col - param(0, 1));
                break;
            case 'P':
                if (col < line.length()) {
                    line.delete(col, Math.min(line.length(), col + param(0, 1)));
                }
                break;
            default:
                break;
        }
    }

    /** Width of the screen: a character past it goes to the next line. */
    public synchronized void setColumns(int columns) {
        this.columns = columns;
    }

    public synchronized String getText() {
        return String.join("\n", lines);
    }

    public synchronized ArrayList<String> getLines(int from) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = Math.max(0, from); i < lines.size(); i++) {
            list.add(lines.get(i).toString());
        }
        return list;
    }

    public synchronized int getLineCount() {
        return lines.size();
    }

    public synchronized int getCursorRow() {
        return row;
    }

    public synchronized int getCursorColumn() {
        return col;
    }

    public synchronized String getCursorLine() {
        return lines.get(row).toString();
    }
}
