package seldanex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import seldanex.keys.KeyManager;
import seldanex.ui.ConfigStore;
import seldanex.ui.MainWindowManager;
import seldanex.ui.MonitorTerminalHost;
import seldanex.update.UpdateTools;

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

    /** Host that the fixed web addresses of the program are pointed at when it is set. */
    public static String updateHost = System.getProperty("seldanex.updateHost");

    static App instance;

    final ShellConfig config;
    final Theme theme;
    final ConfigStore configStore = new ConfigStore();
    final MonitorTerminalHost monitorTerminalHost = new MonitorTerminalHost();
    final UpdateTools updateTools = new UpdateTools();
    KeyManager keyManager;
    TerminalFrame frame;

    /**
     * Starts the program: look and feel, settings, then the main window.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                AppUiSetup.configureLookAndFeel();
                new AppUiSetup().createMainWindowManager();
            }
        });
    }

    /** Builds and shows the main window; its MainWindowManager calls this. */
    public TerminalFrame createMainWindow() {
        frame = new TerminalFrame();
        frame.initUi();
        return frame;
    }

    public TerminalFrame getFrame() {
        return frame;
    }

    /** The address unchanged, or over HTTP at updateHost (a host, or host:port) when that is set. */
    static String localUrl(String url) {
        return updateHost == null ? url : url.replaceFirst("^\\w+://[^/]+", "http://" + updateHost);
    }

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

    public ShellConfig getShellSettings() {
        return config;
    }

    public ConfigStore getConnectionManager() {
        return configStore;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public MonitorTerminalHost getMonitorTerminalHost() {
        return monitorTerminalHost;
    }

    public synchronized KeyManager getKeyManager() {
        if (keyManager == null) {
            keyManager = new KeyManager();
        }
        return keyManager;
    }

    /** Saves the settings; the last step of saving the window layout. */
    public void saveSettings() {
        config.save();
    }

    /** The user is active: the monitor of the selected terminal is shown again. */
    public void refreshMonitor() {
        frame.lastActionTime = System.currentTimeMillis();
        frame.refreshMonitor();
    }

    /** File/Exit. */
    public void exitApp() {
        frame.exitApp();
    }

    /** Rebuilds the window's popup menu before it shows. */
    public void createPopupMenu() {
        frame.createPopupMenu();
    }

    /** Checks for a newer version off the event thread. */
    public void checkUpdate() {
        executor.execute(frame::checkUpdate);
    }

    public UpdateTools getUpdateTools() {
        return updateTools;
    }

    public boolean hasNewVersion() {
        return frame.hasNewVersion();
    }

    /** The version number of this program. */
    public int getVersion() {
        return frame.currentVersion;
    }

    /** Reads the saved connections again, e.g. before their list opens. */
    public void reloadConnections() {
        configStore.reload();
    }
}
