package seldanex.keys;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

/**
 * Hears the keys pressed in one window.
 */
public abstract class AppKeyListener {

    final JFrame frame;

    public AppKeyListener(JFrame frame) {
        this.frame = frame;
    }

    public JFrame getFrame() {
        return frame;
    }

    public abstract void onKey(KeyEvent event);
}
