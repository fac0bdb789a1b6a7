/*
 * Points AppPaths at a fresh temp folder once per JVM, in the static initializer, before any test
 * builds a window. start builds the main window on the event thread and sets the look and feel
 * only on the first call. edt and run execute steps on the event thread and rethrow any failure;
 * waitFor polls a condition there. item searches a menu tree by text.
 */
package seldanex;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/** Builds the window as App does, with the settings in a temp folder, and runs steps on the event thread. */
final class Gui {

    static final File DIR;

    static {
        try {
            DIR = Files.createTempDirectory("seldanex").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Class initialization runs before the first start call, so App reads and writes its
        // settings and connections under DIR rather than the user's real folders.
        AppPaths.configDir = DIR.getPath() + File.separator;
        AppPaths.connDir = AppPaths.configDir + "conn" + File.separator;
        AppPaths.configFile = AppPaths.configDir + "config.json";
    }

    /**
     * Read and written only on the event thread inside start, so the look and feel is configured
     * once however many windows tests build.
     */
    static boolean lafDone;

    static TerminalFrame start() {
        return edt(() -> {
            if (!lafDone) {
                AppUiSetup.configureLookAndFeel();
                lafDone = true;
            }
            new AppUiSetup().createMainWindowManager();
            return App.getInstance().getFrame();
        });
    }

    /** Closes the frame's terminals and the frame. */
    static void close(TerminalFrame frame) {
        run(() -> {
            frame.getTerminalWidgets().forEach(com.jediterm.terminal.ui.JediTermWidget::close);
            frame.dispose();
        });
    }

    /**
     * invokeAndWait blocks the caller until the step has run; an exception thrown by the step is
     * captured and rethrown wrapped in IllegalStateException on the calling thread, so a failed
     * step fails the test.
     */
    static <T> T edt(Callable<T> step) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(step.call());
                } catch (Exception e) {
                    error.set(e);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (error.get() != null) {
            throw new IllegalStateException(error.get());
        }
        return result.get();
    }

    static void run(Runnable step) {
        edt(() -> {
            step.run();
            return null;
        });
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Evaluates the condition on the event thread at most 150 times, 100 ms apart, which is
        // about 15 seconds; it returns without failing on timeout, so callers assert afterwards.
        for (int i = 0; i < 150 && !edt(condition::getAsBoolean); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * A depth-first search that returns the first JMenuItem whose text matches exactly, also
     * descending into elements that are not items; it returns null if nothing matches.
     */
    static JMenuItem item(MenuElement menu, String text) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            JMenuItem found = item(e, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
