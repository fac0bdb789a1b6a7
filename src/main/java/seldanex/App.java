package seldanex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import seldanex.keys.KeyManager;
import seldanex.ui.ConfigStore;
import seldanex.ui.DialogHelper;

/**
 * The program: its settings, its saved connections and its background threads.
 */
public class App {

    /** Unbounded, of daemon threads: several endless loops run on it. */
    public static ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    public static boolean isStartHidden = Boolean.getBoolean("seldanex.startHidden");

    static App instance;

    final ShellConfig config;
    final Theme theme;
    final ConfigStore configStore = new ConfigStore();
    final DialogHelper dialogHelper = new DialogHelper();
    KeyManager keyManager;

    App() {
        config = ShellConfig.load();
        theme = new Theme(config);
    }

    public static synchronized App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    public static App get() {
        return getInstance();
    }

    public static ShellConfig getSettings() {
        return getInstance().config;
    }

    public static ShellConfig getConfig() {
        return getInstance().config;
    }

    public static Theme getTheme() {
        return getInstance().theme;
    }

    public ShellConfig getCc() {
        return config;
    }

    public ConfigStore getConnectionManager() {
        return configStore;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public DialogHelper getDialogHelper() {
        return dialogHelper;
    }

    public synchronized KeyManager getKeyManager() {
        if (keyManager == null) {
            keyManager = new KeyManager();
        }
        return keyManager;
    }

    /** Saves the settings; the last step of saving the window layout. */
    public void showPopup() {
        config.save();
    }

    /** Reads the saved connections again, e.g. before their list opens. */
    public void onIconHover() {
        configStore.reload();
    }
}
