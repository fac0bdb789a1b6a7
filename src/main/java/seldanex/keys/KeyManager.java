package seldanex.keys;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Hands every key pressed in a window to the listeners of that window before the focused
 * component gets it.
 */
public class KeyManager implements KeyEventDispatcher {

    /** A listener may add another while a key is handed round. */
    final List<AppKeyListener> listeners = new CopyOnWriteArrayList<AppKeyListener>();

    public KeyManager() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    public void addListener(AppKeyListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            Component source = e.getComponent();
            // the window of the key, taken before a listener moves its component to another
            Window window = SwingUtilities.getWindowAncestor(source);
            for (AppKeyListener listener : listeners) {
                if (source == listener.frame || window == listener.frame) {
                    listener.onKey(e);
                }
            }
        }
        return false;
    }
}
