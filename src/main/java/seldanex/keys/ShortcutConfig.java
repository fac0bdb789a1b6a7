package seldanex.keys;

import javax.swing.KeyStroke;

/**
 * One shortcut, held in KeyStroke text form such as "alt RIGHT".
 */
public class ShortcutConfig {

    String key;

    public ShortcutConfig(String key) {
        this.key = key;
    }

    public KeyStroke getKeyStroke() {
        return KeyStroke.getKeyStroke(key);
    }
}
