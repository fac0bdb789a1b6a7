package seldanex.keys;

import java.awt.Window;
import java.awt.event.KeyEvent;

/**
 * Hears the keys pressed in one window.
 */
public abstract class AppKeyListener {

    final Window frame;

    public AppKeyListener(Window frame) {
        this.frame = frame;
    }

    public Window getFrame() {
        return frame;
    }

    public abstract void onKey(KeyEvent event);
}
