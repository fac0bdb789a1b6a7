package seldanex;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class ShortcutManager {

    public static class MenuItemFactory {

        /** A menu item for the action, with the shortcut the settings give the key. */
        public static JMenuItem createMenuItem(String key, Action action) {
            JMenuItem item = new JMenuItem(action);
            item.setAccelerator(App.getSettings().getShortcut(key).getKeyStroke());
            return item;
        }
    }
}
