package seldanex;

import com.alee.laf.button.WebButton;
import com.alee.laf.menu.WebMenu;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Color;
import java.awt.RenderingHints;
import java.io.File;
import java.util.Random;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import seldanex.ChartEngine;
import seldanex.ui.DialogHelpers;
import seldanex.ui.DialogSupport;
import seldanex.ui.PanelSupport;
import seldanex.ui.ShellWindows;

public class TerminalFrame extends JFrame implements TerminalActionProvider,
        HostEvents.HostListener, SessionEvents.Listener, DialogSupport.DialogPanel {
    /**
     * Static but assigned in the constructor, so it stays null until the first frame is built, and
     * every new frame overwrites it for all instances.
     */
    public static String defaultTitle;
    public static String downloadUrl;
    String commandText;
    String dstPort;
    String domain;
    PanelSupport.PanelView dialogPanel;
    WebMenu fileMenu;
    WebMenu viewMenu;
    JPopupMenu popupMenu;
    DialogHelpers.DialogHelper helperPanel;
    int maxTabs = 3;
    JPanel topPanel;
    JToggleButton pinButton;
    MenuSupport.MenuHelper menuHelper;
    WebButton upgradeButton;
    JPanel headerPanel;
    Random random = new Random();
    int defaultWidth2 = 240;
    ChartEngine.ChartView.Chart chart;
    DialogHelpers.DialogHelper dialogHelper;
    ShellWindows.ShellWindow shellWindow;
    boolean downloading = false;
    Color greyColor = new Color(120, 120, 120);
    Color accentColor = new Color(230, 120, 100);
    RenderingHints antialiasingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
    String upgradeText = "升级高级版";
    String proText = "高级版";
    boolean upgradeVisible = false;
    JPanel contentPanel;
    long lastCheckTime = 0l;
    int downloadedBytes = 0;
    File cacheFile;
    int resultCode = -1;
    long elapsedTime;

    TerminalFrame() {
        super(AppConfig.Labels.appTitle);
        domain = "vendor.example";
        defaultTitle = new StringBuilder("http://www.").append(domain).append("/").toString();
        // update manifest locations
        commandText = "https://raw.githubusercontent.com/example-user/example-repo/master/finalshellupdate.properties";
        dstPort = "http://www.vendor.example/finalshellupdate.properties";
    }

    /**
     * Hands this frame to Browser.showUpgradeDialog. Nothing here checks upgradeVisible or
     * downloading first.
     */
    public void showUpgradeDialog() {
        Browser.showUpgradeDialog(this);
    }
}
