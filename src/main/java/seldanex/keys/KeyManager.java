package seldanex.keys;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Hands every key pressed in a window to the listeners of that window before the focused
 * component gets it.
 */
public class KeyManager implements KeyEventDispatcher {

    final ArrayList<AppKeyListener> listeners = new ArrayList<AppKeyListener>();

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
            for (AppKeyListener listener : listeners) {
                if (source == listener.frame || SwingUtilities.getWindowAncestor(source) == listener.frame) {
                    listener.onKey(e);
                }
            }
        }
        return false;
    }
}
