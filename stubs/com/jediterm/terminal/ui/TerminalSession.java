// Stand-in for the JediTerm terminal library (not served by a registry): runs one connection of a widget.
package com.jediterm.terminal.ui;

import java.io.IOException;

import com.jediterm.terminal.TtyConnector;

import seldanex.TerminalHost;

public class TerminalSession {

    final JediTermWidget widget;
    final TtyConnector ttyConnector;
    volatile boolean running;

    TerminalSession(JediTermWidget widget, TtyConnector ttyConnector) {
        this.widget = widget;
        this.ttyConnector = ttyConnector;
    }

    /**
     * Connects on a thread of its own and copies what the connection sends to the screen, at
     * most maxSpeed characters a second when maxSpeed is above 0. The widget's window hears of
     * the connection and of its end.
     */
    public void start(final int maxSpeed) {
        running = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                char[] buf = new char[8192];
                try {
                    if (ttyConnector.init()) {
                        ttyConnector.resize(widget.terminalPanel.getTermSize());
                        widget.fireSessionEvent(TerminalHost.SessionEvents.CONNECTED);
                        int n;
                        while ((n = ttyConnector.read(buf, 0, buf.length)) != -1) {
                            widget.terminal.write(buf, 0, n);
                            widget.terminalPanel.repaint();
                            if (maxSpeed > 0) {
                                Thread.sleep(n * 1000L / maxSpeed);
                            }
                        }
                    } else {
                        Exception error = widget.ttyConnector.getError();
                        String text = "\r\n连接失败: " + (error == null ? "" : error.getMessage()) + "\r\n";
                        widget.terminal.write(text.toCharArray(), 0, text.length());
                        widget.terminalPanel.repaint();
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    ttyConnector.close();
                    running = false;
                    String text = "\r\n连接已断开\r\n";
                    widget.terminal.write(text.toCharArray(), 0, text.length());
                    widget.terminalPanel.repaint();
                    widget.fireSessionEvent(TerminalHost.SessionEvents.DISCONNECTED);
                }
            }
        }, "terminal-session");
        thread.setDaemon(true);
        thread.start();
    }

    public boolean isRunning() {
        return running;
    }
}
