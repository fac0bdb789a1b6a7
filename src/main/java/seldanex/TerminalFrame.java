/*
 * Builds and runs the main application window: a horizontal split with a sidebar on the left and,
 * on the right, a toolbar row above a vertical split whose top holds the tab bar and tab cards and
 * whose bottom holds a detail panel. Tab-selection and tab-close events from the tab bar decide
 * which component is current, which detail panel fills the bottom and where the divider sits, and
 * session events refresh the toolbar and start monitor sessions. Loops on the shared executor wake
 * once a second to refresh the sidebar monitor and, at most once a day, start an update check,
 * handing UI work back to the Swing event thread. The constructor sets the update addresses and
 * initUi then builds every panel, dialog and listener that the other methods read. Window bounds,
 * the maximized state and divider positions are written back to the settings when the window
 * closes or the program exits.
 */
package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import seldanex.ui.MainWindowManager;
import seldanex.ui.CommandPanels;
import seldanex.ui.ConfigStore;
import seldanex.ui.ConnectUi;
import seldanex.ui.ConnectionHandler;
import seldanex.ui.ConnectionViews;
import seldanex.ui.MonitorTerminalHost;
import seldanex.ui.DialogSupport;
import seldanex.ui.WindowPanels;
import com.alee.laf.button.WebButton;
import com.alee.laf.menu.WebMenu;
import java.awt.Color;
import java.awt.RenderingHints;
import java.io.File;
import javax.swing.JPopupMenu;
import seldanex.TabListPopup;
import com.jcraft.jsch.Session;
import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.util.ArrayList;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import seldanex.LicenceState;
import seldanex.keys.AppKeyListener;
import seldanex.keys.ShortcutConfig;
import seldanex.TerminalHost;
import seldanex.ui.ConnectDialog;
import seldanex.ui.sidebar.SidebarPanel;
import seldanex.ui.sidebar.TrayDialog;
import seldanex.update.UpdateDialog;
import seldanex.update.UpdateTools;
import net.miginfocom.swing.MigLayout;
import org.apache.commons.lang.StringUtils;
import seldanex.ui.DetailView;
import seldanex.ui.MonitorHelper;
import seldanex.ui.MonitorView;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import seldanex.ui.BrandColors;
import seldanex.ui.Charts;
import seldanex.ui.ConfigPanels;
import seldanex.ui.DetailPanel;
import seldanex.ui.IconButtons;
import seldanex.ui.PopupAttacher;
import seldanex.ui.DialogSupport.SplitContainerImpl;
import java.awt.Point;
import seldanex.ui.StatusPanels;
import seldanex.ui.ToolPanels;
import seldanex.ui.ShellDetailView.ShellDetailPanel;
import seldanex.ui.ProModePanel;
import seldanex.ui.FtpView;
import seldanex.ui.ShellDetailView;
import seldanex.ui.ShellView;
import seldanex.ui.TerminalView;
import com.jediterm.ssh.jsch.JSchTtyConnector;
import seldanex.ui.ConnectionViews.ConnectionPanel;
import seldanex.ui.DetectPanels.DetectDetailPanel;
import com.jediterm.terminal.ui.settings.DefaultTabbedSettingsProvider;
import seldanex.ui.HostPanels;
import seldanex.ui.HostProbePanels;
import seldanex.ui.TabViews.TabWrap;
import com.jediterm.ssh.jsch.JSchShellTtyConnector;
import com.jediterm.terminal.ui.TerminalSession;
import com.alee.laf.menu.WebMenuItem;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import seldanex.ui.options.OptionsDialog;
import seldanex.ui.upgrade.UpgradeDialog;
import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;
import javax.swing.JOptionPane;
import com.alee.laf.button.WebToggleButton;
import com.alee.laf.toolbar.ToolbarStyle;
import com.alee.laf.toolbar.WebToolBar;
import java.awt.event.MouseAdapter;
import javax.swing.JLabel;
import com.google.common.base.Predicate;
import com.jediterm.terminal.TtyConnector;
import com.jediterm.terminal.TtyConnectorWaitFor;
import com.jediterm.terminal.ui.TerminalAction;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.List;
import seldanex.ui.HostPanels.Detection.HostDetectPanel;
import seldanex.ui.ShellDetectViews.ShellDetectPanel;
import seldanex.ui.TabViews.TabBar;
import java.awt.Component;
import seldanex.ui.WindowPanels.RootPanel;

/**
 * One instance receives the terminal action, FTP, connection and dialog callbacks, so their
 * handlers share the fields below.
 *
 * Main terminal window; the code here builds its toolbar with connect, file-manager, sidebar and
 * upgrade controls around the active JediTermWidget.
 * Terminal window frame: holds the terminal widgets, the upgrade button and the full screen state.
 * 终端窗口类
 */
public class TerminalFrame extends JFrame
  implements TerminalActionProvider, TerminalHost.SessionListener, LicenceState.ProModeListener, MonitorTerminalHost.TabListener
{

  private static final long serialVersionUID = -1392122756343236639L;
  Random random = new Random();
  /**
   * Static, so every frame shares one cache; the only shown writer is loadIconFrom, which only
   * adds entries and never removes them.
   */
  private static final Map<String, ImageIcon> iconCache = new HashMap<>();
  ConnectionHandler connectionHandler;
  int activeIndex = 1;
  JediTermWidget terminalWidget2;
  JediTermWidget terminalWidget;
  /**
   * Filled from the manifest's version property in checkUpdate and compared with currentVersion;
   * it stays 0 when every fetch fails, so hasNewVersion then returns false.
   */
  int latestVersion = 0;
  JButton connectButton;
  JToggleButton fileManagerButton;
  int selectedWidget = -1;
  /**
   * True while a manifest fetch attempt runs in checkUpdate; the finally block resets it after
   * every attempt, including the one that succeeds.
   */
  boolean checking = false;
  String backupUrl;
  String downloadUrl;
  /**
   * Static and set by the constructor, which builds siteUrl from it.
   */
  public static String domain;
  String mapId;
  String domainName = "FinalShell";
  MonitorTerminalHost monitorTerminalHost;
  /**
   * Used as the resize weight of the vertical split; at 1.0 all extra height goes to the top tab
   * area and the bottom detail panel keeps its size.
   */
  float scale = 1.0F;
  /**
   * Starts at 630, is replaced by the configured default height in createSplitPane and by the
   * measured multi-port bottom height in onTabSelected(ShellDetailPanel); storeLayout saves it as
   * the height.
   */
  int defaultHeight = 630;
  /**
   * Loaded from the saved sidebar width in initUi, then overwritten with the bottom panel height
   * each time a detail panel is measured or closed.
   */
  int dividerLocation2 = 210;
  JPanel buttonPanel;
  int dividerLocation4;
  /**
   * After initUi this refers to the same dialog as the dialog field; getDialog and getOpenDialog
   * both return it.
   */
  ConnectDialog openDialog;
  ProModePanel.MonitorPanel monitorPanel;

  WindowPanels.RootPanel rootPanel;

  JPanel contentPanel2;

  ShellView.ShellPanel shellPanel;

  ConnectDialog connectDialog;

  ConfigStore.Config config;

  ConnectUi.Forms.HostForm hostForm;

  ConnectUi.Lists.HostList hostList;

  SessionManager.Session session;

  /**
   * The tab bar; createSplitPane also stores it in tabManager and windowHelper, so all three names
   * refer to one object.
   */
  TabBar terminalComponentSlot;

  JSplitPane splitPane;

  TabListPopup tabListPopup;

  TerminalView currentWidget;

  /**
   * Read by the update loop, which checks for updates only while less than a day has passed since
   * this time.
   */
  long lastActionTime;

  /**
   * Kept current by the window state listener; storeLayout saves maximizedBounds instead of the
   * current bounds when it is true.
   */
  boolean maximized = false;

  /**
   * Bounds from two resize or move events back; rememberBounds copies it into maximizedBounds when
   * a resize follows a maximize.
   */
  Rectangle currentBounds;

  /**
   * Bounds recorded at the previous resize or move event; rememberBounds shifts it into
   * currentBounds before replacing it.
   */
  Rectangle previousBounds;
  Rectangle terminalBounds;
  int activeTab = 0;
  /**
   * The vertical split created in createSplitPane, with the tab area on top and the detail panel
   * at the bottom; several methods read it through a local named splitPane.
   */
  DialogSupport.SplitContainerImpl splitContainer;
  DialogSupport.DialogController dialogHelper2;
  WindowPanels.PanelSettings dialogPanel = new WindowPanels.PanelSettings();
  CommandPanels.CommandPanel commandPanel;
  JComponent activeComponent;
  ConnectionViews.StatusView statusView;

    public static String siteUrl;
    String commandText;
    String dstPort;
    WebMenu fileMenu;
    WebMenu viewMenu;
    JPopupMenu popupMenu;
    MonitorTerminalHost helperPanel;
    int maxTabs = 3;
    JPanel topPanel;
    MenuSupport.MenuHelper menuHelper;
    WebButton upgradeButton;
    JPanel headerPanel;
    /**
     * hasNewVersion compares the fetched latestVersion with this value; a manifest version of 241
     * counts as newer, 240 does not.
     */
    int currentVersion = 240;
    TabListPopup.ChartView.Chart chart;
    TabListPopup tabListWindow;
    /**
     * The tab list button's normal colour; updateIndicator switches it to accentColor when passed
     * true.
     */
    Color greyColor = new Color(120, 120, 120);
    Color accentColor = new Color(230, 120, 100);
    /**
     * Applied to the toolbar's connection icon button so its icon-font glyph is drawn antialiased.
     */
    RenderingHints antialiasingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
    /**
     * The upgrade button's label at creation; setProMode later replaces it with proLabel or
     * freeLabel.
     */
    String upgradeText = "升级高级版";
    String proText = "高级版";
    boolean upgradeVisible = false;
    /**
     * Set at start-up by markStartTime and after each daily check; the update loop waits until
     * more than a day has passed since it, and every menu-button press also resets it through
     * markStartTime.
     */
    long lastCheckTime = 0l;
    int downloadedBytes = 0;
    File cacheFile;
    int resultCode = -1;
    long elapsedTime;

    /**
     * checkUpdate reads primaryUrl and backupUrl, so the constructor must have set them before any
     * update check runs; initUi is called separately to build the window.
     */
    TerminalFrame() {
        super(AppConfig.Labels.appTitle);
        domain = "vendor.example";
        // The site address is the domain with a scheme and host prefix in front and a trailing
        // slash after it.
        siteUrl = new StringBuilder("http://www.").append(domain).append("/").toString();
        // update manifest locations
        primaryUrl = "https://raw.githubusercontent.com/example-user/example-repo/master/finalshellupdate.properties";
        backupUrl = "http://www.vendor.example/finalshellupdate.properties";
        // homeUrl and siteUrl both receive the address returned by App.localUrl; checkUpdate may
        // later replace homeUrl with the manifest's homeurl value.
        homeUrl = siteUrl = App.localUrl(siteUrl);
        primaryUrl = App.localUrl(primaryUrl);
        backupUrl = App.localUrl(backupUrl);
    }

    public void showUpgradeDialog() {
        Browser.showUpgradeDialog(this);
    }

	int tabIndexSeed = 1;

	int sidebarWidth = 240;

	/**
	 * Flipped by enterFullScreen and exitFullScreen; toggleFullScreen reads it to choose between
	 * them.
	 */
	boolean fullScreen = false;

	public static String homeUrl;
	int defaultWidth = 800;
	int defaultHeight2 = 630;

	/**
	 * Static; loaded from the settings in initUi and raised to the sidebar's minimum width before
	 * the horizontal split uses it.
	 */
	public static int sidebarDividerLocation;

	/**
	 * Builds the window in a fixed order: the toolbar must exist before the vertical split,
	 * because createSplitPane hands the popup menu built by buildToolBar to the menu button, and
	 * both must exist before refreshLayout() reads connectButton and fileManagerButton.
	 */
	void initUi() {
		// This local settings object shadows the config field and supplies the saved bounds and
		// divider positions used further down.
		ShellConfig config = App.getInstance().getSettings();

		setIconImage(Toolkit.getDefaultToolkit().getImage("./img/logo.png"));
		theme = App.getInstance().getTheme();

		setMinimumSize(new Dimension(560, 500));

		setSize(defaultWidth, defaultHeight2);
		rootPanel = new RootPanel(this);
		rootPanel.setLayout(new MigLayout("insets 0 0 0 0"));

		setContentPane(rootPanel);

		// The horizontal split places the sidebar on the left and the toolbar plus tab area on the
		// right; setSidebarVisible detaches and reattaches it.
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setOpaque(false);
		splitPane.setBackground(Color.blue);
		rootPanel.add(splitPane, "growx ,growy");

		// tabPanel, sidebarPanel and buttonPanel all refer to this one SidebarPanel, and
		// createSplitPane also gives it to the tab bar, so it must be assigned before that call.
		tabPanel = new SidebarPanel();
		sidebarPanel = (SidebarPanel) tabPanel;
		tabPanel.setOpaque(false);

		buttonPanel = tabPanel;
		splitPane.setLeftComponent(buttonPanel);

		contentPanel2 = new JPanel();

		// Row one holds the toolbar added by buildToolBar and the growing second row holds the
		// vertical split; the order of the add calls decides which component lands in which row.
		contentPanel2.setLayout(new MigLayout("insets 0 0 0 0", "[]", "[]0[grow]"));

		// Must come before refreshLayout(this): the toolbar takes the first row and the popup menu
		// it builds is needed by createSplitPane.
		buildContentPanel();
		// This overload builds the vertical split and stores it in tabContainer, which the next
		// line adds; the overload without arguments only refreshes the toolbar buttons.
		refreshLayout(this);
		contentPanel2.add(tabContainer, "width :: ,growx,growy,wrap");
		splitPane.setRightComponent(contentPanel2);

		// The connect dialog is created once; a second initUi call would reuse the existing
		// dialog.
		if (dialog == null) {
			dialog = new ConnectDialog(this);
			dialog.reloadConnections(this);
		}
			openDialog = dialog;

		// Sets lastCheckTime to now, so the first daily update check comes a day after start-up.
		markStartTime();

		// Runs forever on the shared executor: every second it posts updateMonitor to the event
		// thread; an interruption is printed and the loop goes on.
		App.executor.execute(new Runnable() {

			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {

							updateMonitor();
						}
					});
				}
			}
		});

		initWindow();
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {

				// Only components whose class is exactly JediTermWidget have their SSH session
				// disconnected; subclasses are not matched. This does not run when minimize-on-close
				// merely hides the window.
				ArrayList<TabWrap> tabList = tabManager.getTabs();
				for (TabWrap tabWrap : tabList) {
					JComponent component = tabWrap.getComponent();
					if (component.getClass().equals(JediTermWidget.class) && !App.getInstance().getSettings().isMinimizeOnClose()) {
						JediTermWidget wg = (JediTermWidget) component;

						// A connector can return no session, so the null check skips disconnecting
						// that tab.
						Session session = wg.getTtyConnector().getSession();
						if (session != null) {
							session.disconnect();
						}
					}
				}

				// The layout is saved in both branches, before the window is hidden or the program
				// exits; exitApp saves it once more.
				saveLayout();

				if (App.getInstance().getSettings().isMinimizeOnClose()) {
					setVisible(false);
				} else {
					exitApp();
				}
			}
		});

		// Each resize or move shifts the bounds history so rememberBounds can recover the size the
		// window had just before it was maximized.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				rememberBounds();
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				rememberBounds();
			}
		});

		// Maximized also counts while the window is maximized and minimized at once; the recorded
		// time lets rememberBounds treat a resize within 500 ms as the maximize itself.
		addWindowStateListener(new WindowStateListener() {
			public void windowStateChanged(WindowEvent e) {
				int state = getExtendedState();
				if (state == MAXIMIZED_BOTH || state == (MAXIMIZED_BOTH | ICONIFIED)) {
					lastMaximizeTime = System.currentTimeMillis();
					Logger.logMessage("最大化 " + getBounds());
					maximized = true;
				} else {
					maximized = false;
				}

			}
		});

		// Saved bounds are restored as they were; with none saved the window is centred on the
		// screen.
		Rectangle rec = config.getWindowBounds();
		if (rec != null) {
			this.setBounds(rec);
		} else {
			setLocationRelativeTo(null);
		}
		// OR-ing the flag into the current state keeps any other state bits already set.
		if (config.isMaximized()) {
			setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
		}

		trayDialog = new TrayDialog();

		// The tray icon and its Exit item exist only where the platform supports a system tray.
		if (SystemTray.isSupported()) {

			final PopupMenu trayMenu = new PopupMenu();
			final SystemTray tray = SystemTray.getSystemTray();

			TrayIcon trayIcon = new TrayIcon(Toolkit.getDefaultToolkit().getImage("./img/logo.png"), "FinalShell",
					trayMenu);

			trayIcon.setImageAutoSize(true);

			trayIcon.setImageAutoSize(true);

			trayIcon.addMouseListener(new MouseListener() {

				@Override
				public void mouseReleased(MouseEvent e) {
					// A left-button release shows or hides the window through toggleMaximize;
					// other buttons do nothing here.
					if (e.getButton() == MouseEvent.BUTTON1) {
						toggleMaximize();
					} else {
						e.getButton();
					}
				}

				@Override
				public void mousePressed(MouseEvent arg0) {
				}

				@Override
				public void mouseExited(MouseEvent arg0) {
				}

				@Override
				public void mouseEntered(MouseEvent arg0) {
				}

				@Override
				public void mouseClicked(MouseEvent arg0) {
				}

			});

			// If adding the icon fails the error is printed and start-up goes on without a tray
			// icon.
			try {
				tray.add(trayIcon);
			} catch (AWTException e) {
				e.printStackTrace();
			}

			try {
				// The tray Exit item calls exitApp, which closes terminal tabs, saves the layout
				// and ends the program.
				MenuItem trayExitItem = new MenuItem("Exit");
				trayExitItem.setFont(AppUiSetup.defaultFont);
				ActionListener al = new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						exitApp();
					}
				};
				trayExitItem.addActionListener(al);
				trayMenu.add(trayExitItem);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		Checker.checking();

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowActivated(WindowEvent e) {
				super.windowActivated(e);

				// When the window regains focus with at least one tab open, the application-wide
				// monitor is refreshed.
				if (tabManager.getTabs().size() > 0) {

					App.getInstance().refreshMonitor();
				}
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
				super.windowDeactivated(e);
			}

			@Override
			public void windowIconified(WindowEvent e) {
				super.windowIconified(e);
			}

		});

		// Divider positions come from the settings; the sidebar divider is raised to the sidebar's
		// minimum width, so a saved 100 with a minimum of 180 becomes 180.
		sidebarDividerLocation = config.getDividerLocation();
		dividerLocation2 = config.getSidebarWidth();
		dividerLocation = config.getFirstDivider();
		ftpDividerLocation = config.getFtpDividerLocation();
		int min = buttonPanel.getMinimumSize().width;
		if (sidebarDividerLocation < min) {
			sidebarDividerLocation = min;
		}
		splitPane.setDividerLocation((sidebarDividerLocation));

		// With the sidebar turned off, the root panel shows the content panel alone; the split
		// pane is kept so setSidebarVisible can put it back.
		if (!App.getInstance().getSettings().isSidebarVisible()) {
			rootPanel.removeAll();
			rootPanel.add(contentPanel2, "growx ,growy");
		}

		// updater and updateDialog refer to the same dialog; the loop below uses updater and the
		// Help menu uses updateDialog.
		updater = new UpdateDialog(this);
		updateDialog = updater;

		// Start-up can leave the window hidden, for example when it is reached through the tray.
		if (App.isStartHidden) {
			setVisible(false);
		} else {
			setVisible(true);
		}

		// Second endless loop: every second it refreshes the toolbar while the window is visible,
		// and checks for updates once a day.
		App.executor.execute(new Runnable() {
			public void run() {
				while (true) {

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					// This loop runs on the executor thread; the update dialog is shown on the Swing event thread.
					if (isVisible()) {
						updateState();
					}
					// One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
					long day = 86400000l;
					// check for updates at most once a day, and only while the user has been active recently
					if (System.currentTimeMillis() - lastActionTime < 1l * day
							&& System.currentTimeMillis() - lastCheckTime > 1l * day) {
						UpdateTools updateTools = App.getInstance().getUpdateTools();

						// A check starts only when no new version is known and no update is
						// running; afterwards it polls 50 times at 100 ms, about 5 seconds, and
						// shows the update dialog once updating begins.
						if (!updateTools.hasNewVersion() && !updateTools.isUpdating()) {
							updater.checkUpdate();
							for (int i = 0; i < 50; i++) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (updateTools.isUpdating() && !updater.isVisible()) {
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											updater.setLocationRelativeTo(TerminalFrame.this);
											updater.setVisible(true);
											Checker.track(updater);
										}
									});
								}
							}
						}

						// Recorded whether or not the check found anything, so the next attempt
						// waits another full day.
						lastCheckTime = System.currentTimeMillis();
					}
				}
			}
		});

		// Every window event except iconifying schedules updateState, which refreshes the toolbar
		// and header on the event thread.
		this.addWindowListener(new WindowListener() {

			@Override
			public void windowOpened(WindowEvent e) {
				updateState();
			}

			@Override
			public void windowIconified(WindowEvent e) {
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
				updateState();
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
				updateState();
			}

			@Override
			public void windowClosing(WindowEvent e) {
				updateState();
			}

			@Override
			public void windowClosed(WindowEvent e) {
				updateState();
			}

			@Override
			public void windowActivated(WindowEvent e) {
				updateState();
			}
		});

		// The previous and next shortcuts are read once here; the toggle and full-screen shortcuts
		// are read again on every key.
		ShortcutConfig previousConfig = App.getInstance().getSettings().getShortcut(ShortcutKeys.PREVIOUS_TAB);
		ShortcutConfig nextConfig = App.getInstance().getSettings().getShortcut(ShortcutKeys.NEXT_TAB);
		AppKeyListener appKeyListener = new AppKeyListener(this) {
			@Override
			public void onKey(KeyEvent event) {
				KeyStroke keyStroke = KeyStroke.getKeyStrokeForEvent(event);

				boolean isNumChoose = false;
				// When this modifier test passes, a typed digit picks a tab by number; pressing it
				// with the character 3 passes 3 to getTab, while a non-digit or 0 leaves num at 0
				// and selects nothing.
				if (event.getModifiers() == 8 || event.getModifiers() == 2 || event.isAltDown() || event.isControlDown()) {
					int num = 0;
					try {
						// The key character is trimmed, so a space becomes empty and is skipped
						// before parsing.
						String str = new StringBuilder(String.valueOf(event.getKeyChar())).toString();
						str = str.trim();
						if (!str.equals("") && StringUtils.isNumeric(str)) {
							num = Integer.parseInt(str);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// getTab may return null for a number with no tab, in which case nothing is
					// selected.
					if (num > 0) {
						TabWrap tabWrap = tabManager.getTab(num);
						if (tabWrap != null) {
							tabManager.selectTab(tabWrap);
						}
					}
				}
				// The else-if chain lets one key fire at most one of these shortcuts; full screen
				// also needs a current terminal widget.
				if (keyStroke.equals(previousConfig.getKeyStroke())) {
					tabManager.selectPrevious();
				} else if (keyStroke.equals(nextConfig.getKeyStroke())) {
					tabManager.selectNext();
				} else if (keyStroke.equals(
						App.getInstance().getSettings().getShortcut(ShortcutKeys.TOGGLE).getKeyStroke())) {
					tabManager.togglePreviousTab(tabManager.getSelectedTab());
				} else if (isFullScreenKey(event) && terminalWidget != null) {
					toggleFullScreen();
				}

			}
		};
		App.getInstance().getKeyManager().addListener(appKeyListener);

		// Registered on the default toolkit, so a mouse event anywhere in the application
		// refreshes the monitor while any tab is open.
		AWTEventListener awtListener = new AWTEventListener() {

			@Override
			public void eventDispatched(AWTEvent event) {
				if (event instanceof MouseEvent) {
					MouseEvent evt = (MouseEvent) event;
					if (tabManager.getTabs().size() > 0) {
						App.getInstance().refreshMonitor();
					}
				}
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(awtListener, AWTEvent.MOUSE_EVENT_MASK);
	}

    /**
     * Bottom panel height for the single-port detail view; onTabSelected(ShellDetailPanel) updates
     * it and storeLayout saves it as the second divider.
     */
    int dividerLocation3 = 141;

    /**
     * 配置面板的默认分割位置
     */
    int dividerLocation = 210;
    /**
     * ftp面板的默认分割位置
     */
    int ftpDividerLocation = 210;

    /**
     * 最大化之前的尺寸
     */
    Rectangle maximizedBounds;

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public RootPanel getRootPanel() {
        return rootPanel;
    }

    public void setRootPanel(RootPanel rootPanel) {
        this.rootPanel = rootPanel;
    }

    /**
     * Resets the daily update timer, so the background loop waits a full day from now before its
     * next check.
     */
    void markStartTime() {
        lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
    }

    /**
     * 存储默认宽度
     */
    void storeDefaultWidth() {
        Defaults.widths.put(Keys.terminalWidget, 444L);
    }

    void rememberBounds() {
        long t = System.currentTimeMillis()- lastMaximizeTime;
        /**
         * 两次操作间隔不足500ms时，记录最大化前的尺寸
         */
        if (t >= 0l && t < 500l)  {
            // Example: the window is maximized at 1,000 ms and a resize arrives at 1,200 ms, so t
            // is 200 and the bounds from two events back, taken before the maximize, are kept.
            maximizedBounds = new Rectangle(currentBounds.x, currentBounds.y, currentBounds.width, currentBounds.height);
            Logger.logMessage("最大化前 " + maximizedBounds);

        }
        // Shifts the history: currentBounds takes the previous event's bounds and previousBounds
        // takes the bounds the window has now.
        currentBounds = previousBounds;

        previousBounds = getBounds();
    }

    /**
     * 保存布局状态
     */
    void storeLayout() {
        // Saves a maximized window's earlier bounds so a restore can first place the normal-sized
        // window and then maximize it again through isMaximized.
        ShellConfig config = App.getInstance().getSettings();
        config.setMaximized(maximized);
        if(!maximized)
            config.setBounds(getBounds());
        else
            config.setBounds(maximizedBounds);
        // The split's divider location is stored as the sidebar divider that initUi reads back
        // through getDividerLocation.
        config.setDividerLocation(splitPane.getDividerLocation());
        config.setHeight(defaultHeight);
        config.setSecondDivider(dividerLocation3);
        config.setFirstDivider(dividerLocation);
        config.setFtpDivider(ftpDividerLocation);
        App.getInstance().saveSettings();
    }

    /**
     * Goes through the application object's exitApp rather than this frame's exitApp.
     */
    public void onExitClick() {
        App.getInstance().exitApp();
    }

    int panelWidth = 240;

    /**
     * The monitor widget shown by refreshMonitor last time; a different widget forces a redraw.
     */
    JediTermWidget lastMonitorWidget = null;

    /**
     * Component of the selected tab, set by onTabSelected and cleared by resetTabs once no tabs
     * remain; updateMonitor and enterFullScreen choose their behaviour by its class.
     */
    JComponent currentComponent;

    /**
     * Called every second by the first loop; picks the sidebar's data source by the exact class of
     * the selected component, so subclasses of these types fall through and leave the sidebar
     * unchanged.
     */
    public void updateMonitor() {
        // No tab selected: the sidebar shows the shared empty data with no host name.
        if (currentComponent == null) {
            sidebarPanel.showDetail(emptyMonitorData, null);
        } else if (currentComponent.getClass().equals(JediTermWidget.class)) {
            if (terminalWidget != null) {
                MonitorHelper.MonitorScanner scanner = terminalWidget.getMonitorScanner();
                if (scanner != null) {
                    MonitorHelper.MonitorData monitorData = scanner.getMonitorData();

                    sidebarPanel.showDetail(monitorData, terminalWidget.getConnectConfig_cache().getHostName());
                } else {
                    sidebarPanel.showDetail(emptyMonitorData, null);
                }
            } else {
                sidebarPanel.showDetail(emptyMonitorData, null);
            }
        } else if (currentComponent.getClass().equals(MonitorView.MonitorPanel.class)) {
            // A monitor panel supplies its active data and host name, and the sidebar's detail
            // panel is cleared afterwards.
            MonitorHelper.MonitorData monitorData = monitorViewPanel.getActiveMonitorData();
            String idString = null;
            if (monitorViewPanel.getActiveConfig() != null) {
                idString =  monitorViewPanel.getActiveConfig().getHostName();
            }
            sidebarPanel.showDetail(monitorData, idString);
            sidebarPanel.clearDetailPanel();
        }else if(currentComponent.getClass().equals(DetailView.DetailPanel.class)){
            // Detail and host panels show data only when the widget has a scanner and its host
            // name equals the panel's default host; otherwise the sidebar keeps what it showed.
            JediTermWidget wgt = detailViewPanel.getWidget();
            MonitorHelper.MonitorScanner scanner =  wgt.getMonitorScanner();
            if(scanner!=null && wgt.getConnectConfig_cache().getHostName().equals(detailViewPanel.getDefaultHost())){
                MonitorHelper.MonitorData monitorData = scanner.getMonitorData();
                sidebarPanel.showDetail(monitorData,detailViewPanel.getDefaultHost());
            }
        }else if(currentComponent.getClass().equals(MonitorHelper.HostView.HostPanel.class)){
            JediTermWidget wgt = hostViewPanel.getWidget();
            MonitorHelper.MonitorScanner scanner =  wgt.getMonitorScanner();
            if(scanner!=null && wgt.getConnectConfig_cache().getHostName().equals(hostViewPanel.getDefaultHost())){
                MonitorHelper.MonitorData monitorData = scanner.getMonitorData();
                sidebarPanel.showDetail(monitorData,hostViewPanel.getDefaultHost());
            }
        }
    }

    /**
     * Reads data from the current terminal's monitor widget scanner but labels it with the
     * terminal widget's own host name.
     */
    void refreshMonitor() {
        if (terminalWidget != null) {

            JediTermWidget monitorWidget = terminalWidget.getMonitorWidget();
            MonitorHelper.MonitorScanner scanner = monitorWidget.getMonitorScanner();

            if (scanner != null) {
                MonitorHelper.MonitorData monitorData = scanner.getMonitorData();
                // redraw when the monitored widget changed or unshown data is at least a second old
                boolean update = false;
                if (!monitorWidget.equals(lastMonitorWidget)) {
                    update = true;
                }
                // Example: data updated 1,500 ms ago and not yet checked is redrawn; checked is
                // then set, so later calls skip it until the data is marked unchecked again.
                if (!monitorData.checked && System.currentTimeMillis() - monitorData.lastUpdate >= 1000L) {
                    update = true;
                }

                // Recording the widget and the checked flag is what stops the same data being
                // redrawn on every call.
                if (update) {
                    sidebarPanel.showDetail(monitorData, terminalWidget.getConnectConfig_cache().getHostName());
                    monitorData.checked = true;
                    lastMonitorWidget = monitorWidget;
                }
            }

        }
    }

    public static String sharedDownloadUrl;

    /**
     * Assigned in buildToolBar to the toolbar's inner panel, cleared when the last tab closes, and
     * replaceable through setContentPanel; the divider listener reads its class to decide which
     * height to save.
     */
    JComponent contentPanel;
    JPanel tabPanel;

    /**
     * Builds the vertical split that becomes tabContainer: a header with the tab bar and two
     * buttons, the tab card panel below it, and a detail panel at the bottom.
     */
    JSplitPane createSplitPane( final JFrame frame ) {
        defaultHeight = App.getInstance().getConfig().getDefaultHeight();
        defaultWidth = App.getInstance().getConfig().getDefaultWidth();
        splitContainer = new SplitContainerImpl( JSplitPane.VERTICAL_SPLIT );
        splitContainer.setBorder(null);
        splitContainer.setResizeWeight( scale );
        splitContainer.setOpaque(false);
        // The divider starts hidden; updateDetailPanel and onTabSelected give it a width of
        // dividerWidth when a detail panel is shown.
        splitContainer.setDividerSize(0);
        // Saves the bottom panel's height, the container height minus the divider location: a
        // 600-pixel container with the divider at 450 stores 150.
        splitContainer.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                // Nothing is saved while contentPanel is null, for example after the last tab has
                // closed.
                if( contentPanel == null ) { return; }
                ShellConfig config = App.getInstance().getConfig();
                if( contentPanel.getClass().equals( JediTermWidget.class ) ) {
                    if( config.isDetailPanelShown() && terminalWidget != null ) {
                        ShellDetailPanel shellDetailPanel = terminalWidget.getShellDetailPanel();
                        showShellDetailPanel( shellDetailPanel );
                    }
                    int i = splitContainer.getHeight() - defaultHeight ;

                } else if( contentPanel.getClass().equals( ConfigPanels.ShellConfigPanel.class ) ) {
                    dividerLocation = splitContainer.getHeight() - splitContainer.getDividerLocation();
                    config.setDividerLocation(dividerLocation);
                } else if( contentPanel.getClass().equals( Charts.ChartPanel.class) ) {
                    ftpDividerLocation = splitContainer.getHeight() - splitContainer.getDividerLocation();
                    config.setFtpDividerLocation( ftpDividerLocation );
                }
            }
        });

        topPanel = new JPanel();
        topPanel.setBorder( null );
        topPanel.setOpaque(false);
        topPanel.setLayout( new MigLayout( "insets 0 0 0 0" , "[]0" , "[]0[]0[]0" ) );

        // The tab bar is also reached as tabManager and windowHelper, and it receives the sidebar
        // panel assigned earlier in initUi.
        terminalComponentSlot = new TabBar();
        tabManager = terminalComponentSlot;
        windowHelper = terminalComponentSlot;
        terminalComponentSlot.setTabPanel( tabPanel );
        // tabListPopup and tabListWindow refer to the same popup window.
        tabListPopup = new TabListPopup.PopupWindow( this );
        tabListWindow = tabListPopup;
        tabListButton = IconFactory.createIcon( "\uF009" );
        tabListButton.setFont( AppUiSetup.iconFont );
        tabListButton.setForeground(greyColor);
        tabListButton.setBackground(BrandColors.background);
        tabListButton.setBorder(BorderFactory.createEmptyBorder(6,  0,0, 2));
        tabListButton.setBorderVisible(buttonBorderVisible);

        // The click first asks the application to build its popup menu, then toggles the tab list
        // window.
        tabListButton.addActionListener(new ActionListener() {
            /** invoked when an action occurs. */
            @Override
            public void actionPerformed(ActionEvent e) {
                App.getInstance().createPopupMenu();
                // A click right after the popup closed does not reopen it
                if (tabListPopup.isVisible()) {
                    tabListPopup.setVisible(false);
                } else {

                    // t is the milliseconds elapsed since tabListPopup's reported time. A value of
                    // 100 is under 250, so nothing opens; the popup opens only after 250 ms have
                    // passed.
                    long t = System.currentTimeMillis() - tabListPopup.getTime();

                    if( t > 250 ) {
                        showPopup();
                    }
                }
            }
        });

        // The menu button is drawn from the icon font; PopupAttacher receives the popup menu built
        // earlier by buildToolBar.
        IconButtons.IconButton menuButton = IconFactory.createIcon("\uf0c9");
        menuButton.setBorderVisible(buttonBorderVisible);
        menuButton.setBackground( BrandColors.background );
        menuButton.setBorder(BorderFactory.createEmptyBorder( 5,  3, 0,4));
        menuButton.setFont(AppUiSetup.font12Pt);
        menuButton.setForeground( new Color(120, 120, 120) );
        PopupAttacher pj = new PopupAttacher(menuButton, popupMenu);

        menuButton.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {  }
            @Override
            public void mousePressed(MouseEvent e) {
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                // The application rebuilds its popup menu on each release; only a left-button
                // release shows or hides this frame's menu.
                App.getInstance().createPopupMenu();

                // If the click did not come from the open menu, the update timer is reset and the
                // menu is shown; otherwise the menu is hidden.
                if( e.getButton() == MouseEvent.BUTTON1 ) {
                    if( !pj.clickBelongsToMenu() ) {
                        if (e.getButton() == MouseEvent.BUTTON1) {
                            markStartTime();
                            // Right-aligns the menu with the button: a 200-pixel menu over a
                            // 30-pixel button gives x = -200 + 30 - 2 = -172, opening it to the
                            // left, 3 pixels below the button.
                            popupMenu.show(menuButton, 0 - popupMenu.getPreferredSize().width + menuButton.getWidth() - 2, menuButton.getHeight() + 3);
                        }
                    } else {
                        popupMenu.setVisible( false );
                    }
                }
            }
            @Override
            public void mouseEntered(MouseEvent e) {  }
            @Override
            public void mouseExited(MouseEvent e) { }

        });

        ShellConfig config = App.getInstance().getConfig();
        headerPanel = new JPanel( new MigLayout( "insets 0 0 0 0" , "[]0[]" , "[align top]0[]0[]0" ) ) {

            Color borderColor = new Color(200, 200, 200);
            Color shadowColor = new Color( 170, 170 , 170 );

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2d = (Graphics2D) g;
                Color color = borderColor;
                if( terminalComponentSlot != null && terminalComponentSlot.getTabs().size() > 0 )  {
                    color = shadowColor;
                }
                g.setColor( color );
                int gap = 3;
                g.drawLine(0, this.getHeight() - gap, this.getWidth(), this.getHeight() - gap);

            }

            @Override
            public void paint(Graphics g) {
                super.paint(g);
                // Drawing in paint, after the children, keeps the left line on top of the tab bar.
                if( config != null && config.isSidebarShown() ) {
                    g.setColor( new Color( 230, 230, 230 ) );
                    g.drawLine( 0, 0, 0 , this.getHeight() - 3);
                }
            }
        };

        headerPanel.setOpaque( false );
        // A preferred width of 10240 makes the tab bar take all spare width, leaving the tab list
        // and menu buttons at the right end.
        headerPanel.add( terminalComponentSlot , "width 0:10240:,height ::500,growx,growy" );
        headerPanel.add( tabListButton );
        headerPanel.add( menuButton  );
        headerPanel.setOpaque( true );
        headerPanel.setBackground( terminalComponentSlot.getBackground() );
        // Compound border: 2 pixels of background colour on top and 2 pixels of divider colour at
        // the bottom.
        Border bin = BorderFactory.createMatteBorder(   2, 0 , 0 , 0 , BrandColors.background );
        Border bin2 = BorderFactory.createMatteBorder( 0 , 0 , 2 , 0 , BrandColors.divider );
        Border bj = BorderFactory.createCompoundBorder( bin, bin2 );
        headerPanel.setBorder(bj);

        topPanel.add(
                headerPanel , "width 0::,height ::,growx,growy,wrap");

        // borderTarget refers to the tab card panel, so setBorderVisible and showTerminalBorder
        // change that panel's border.
        tabCardPanel = terminalComponentSlot.getCardPanel();
        borderTarget = tabCardPanel;
        setBorderVisible(false);

        topPanel.add(tabCardPanel, "width :10000:10000,height :10000:10000,growx,growy,wrap" );

        // This frame receives the tab bar's events, through onTabEvent and
        // onTabSelected(TabEvent).
        terminalComponentSlot.setTabListener(this);

        splitContainer.setTopComponent( topPanel );
        // bottomPanel and detailContainer are the same panel; its zero minimum size lets the
        // divider go down to the bottom edge.
        bottomPanel = new DetailPanel();
        detailContainer = bottomPanel;
        bottomPanel.setMinimumSize(new Dimension(0, 0));
        bottomPanel.setOpaque(false);
        bottomPanel.setLayout(new MigLayout( "insets 0 0 0 0" ));
        splitContainer.setBottomComponent( bottomPanel );
        return splitContainer;
    }

    /**
     * true draws the tab list button in accentColor, false in greyColor.
     */
    public void updateIndicator(boolean downloading) {
        if (downloading) {
            tabListButton.setForeground(accentColor);
        } else {
            tabListButton.setForeground(greyColor);
        }
    }

    public void showPopup() {
        // The popup is prepared and given the current pro flag before it is placed and shown.
        tabListWindow.initUi().updateIndicator(downloading);
        Point loc = tabListButton.getLocationOnScreen();
        // align the window's right edge with the button, just below it
        int xl = loc.x - tabListWindow.getWidth() + tabListButton.getWidth();
        // Example: a button at x 900 and 24 pixels wide with a 300-pixel popup puts the popup at x
        // 624, 2 pixels below the button.
        tabListWindow.setLocation(xl, loc.y + tabListButton.getHeight() + 2);
        tabListWindow.setVisible(true);
    }

    // Releases what the closed tab held and clears the layout once no tabs remain.
    @Override
    public void onTabEvent(ProModePanel.TabEvent event) {
        // the bottom detail split
        JSplitPane splitPane = splitContainer;
        // Cleans up by the exact class of the closed component; components of other classes need
        // no cleanup here.
        TabWrap tabWrap = event.getTabWrap();

        JComponent component = tabWrap.getComponent();

        // A closing terminal is closed, its monitor view is detached from the monitor host, and
        // the detail panel is cleared only if it was the current terminal.
        if (component.getClass().equals(JediTermWidget.class)) {
            JediTermWidget closeWidget = (JediTermWidget) component;
            if (closeWidget != null) {
                closeWidget.close();
                JediTermWidget monitorWidget = closeWidget.getMonitorWidget();
                if (monitorWidget != null) {
                    monitorManager.detach(monitorWidget.getTerminalPanel());
                }
                if (closeWidget.equals(terminalWidget)) {
                    clearDetailPanel();
                }
            }

        } else if (component.getClass().equals(ConnectionViews.ConnectionPanel.class)) {
            ConnectionViews.ConnectionPanel dpanel = (ConnectionViews.ConnectionPanel) component;
            dpanel.onTabClosed();
        } else if (component.getClass().equals(ToolPanels.Group.ToolPanel.class)) {
            ToolPanels.Group.ToolPanel dpanel = (ToolPanels.Group.ToolPanel) component;
            dpanel.reset();
            dpanel.getOwner().getHost().setUpgrade(false);

        } else if (component.getClass().equals(StatusPanels.StatusPanel.class)) {
            StatusPanels.StatusPanel dpanel = (StatusPanels.StatusPanel) component;
            dpanel.refresh();

        }

        // With no tabs left, every per-tab reference is dropped and the bottom divider is hidden
        // by setting its size to 0.
        int size = terminalComponentSlot.getSlots().size();
        if (size == 0) {
            terminalWidget = null;
            detailPanel = null;
            contentPanel = null;
            treePanel = null;
            toolbarPanel = null;
            splitPane.setDividerSize(0);
        }
        // Selects the remaining selected tab again, or clears the layout when none remain.
        resetTabs();
        if (terminalComponentSlot.getSlots().size() == 0) {
            setBorderVisible(false);
        }
    }

    /**
     * Only removes the border; passing true does nothing, and showTerminalBorder is the method
     * that draws it.
     */
    void setBorderVisible(boolean haveBorder) {
        if (!haveBorder) {
            borderTarget.setBorder(null);
        }
    }

    /**
     * Divider width in pixels used while a detail panel is shown; the height calculations subtract
     * it.
     */
    int dividerWidth = 3;

    /**
     * Opens or closes the bottom detail area for a shell detail panel; a null argument means the
     * current terminal's panel, so terminalWidget must then be set.
     */
    public void updateDetailPanel(ShellDetailPanel panel) {
        // the bottom detail split
        JSplitPane splitPane = splitContainer;
        if(panel == null)
            panel = terminalWidget.getShellDetailPanel();
        ShellConfig par = App.getTheme().getShellConfig();
        int newHeight = 0;
        int newIndex = panel.getSelectedIndex();
        boolean fromConfig = panel.isFromConfig();
        boolean openPanel;

        // A panel flagged as coming from the configuration follows the theme's show setting; any
        // other panel is open when it has a selected index.
        if(fromConfig) {
            openPanel = par.isShowDetailPanel();
        }
        else {
            openPanel = panel.getSelectedIndex() > -1;
        }

        if(openPanel) {
            splitPane.setDividerSize(dividerWidth);
            // Single-port panels use the saved single height and multi-port panels the saved multi
            // height, raised to at least 100; any other index leaves the height at 0.
            if(newIndex == ShellConfig.TYPE_SINGLE_PORT) {
                newHeight = par.getSingleHeight();
            }
            else if(newIndex == ShellConfig.TYPE_MULTI_PORT) {
                newHeight = par.getMultiHeight();
                if(newHeight < 100) newHeight = 100;
            }
            // Example: a 700-pixel split with a multi height of 80, raised to 100, puts the
            // divider at 700 - 100 - 3 = 597.
            int h = splitPane.getHeight() - newHeight - dividerWidth;
            splitPane.setDividerLocation(h);
            // Reads the height just applied back into the theme settings, so the value it sets is
            // the one saved.
            onTabSelected(panel);
        }
        else {
            // Closing records the current bottom height, moves the divider to the bottom, hides it
            // and clears the panel's index.
            terminalWidget.showCommandPanel();
            dividerLocation2 = splitPane.getHeight() - splitPane.getDividerLocation() - dividerWidth;
            splitPane.setDividerLocation(splitPane.getHeight());
            splitPane.setDividerSize(0);
            panel.setPanelIndex(-1);
        }
        // Both branches end with the panel's open flag cleared.
        if(panel != null) panel.setPanelOpen(false);
    }

    /**
     * Records the bottom height the user now sees for the panel's view type; indexes other than
     * single-port and multi-port record nothing.
     */
    public void onTabSelected(ShellDetailPanel panel) {
        JSplitPane splitPane = splitContainer;
        ShellConfig par = App.getTheme().getShellConfig();
        int idx = panel.getSelectedIndex();
        if(idx == ShellConfig.TYPE_SINGLE_PORT) {
            // Example: a 700-pixel split with the divider at 550 gives 700 - 550 - 3 = 147, stored
            // as the single-port height.
            dividerLocation2 = dividerLocation3 = splitPane.getHeight() - splitPane.getDividerLocation() - dividerWidth;
            par.setSingleHeight(dividerLocation3);
        }
        else if(idx == ShellConfig.TYPE_MULTI_PORT) {
            dividerLocation2 = defaultHeight = splitPane.getHeight() - splitPane.getDividerLocation() - dividerWidth;
            par.setMultiHeight(defaultHeight);
        }
    }

    /**
     * Dispatches on the exact class of the selected component: a terminal becomes terminalWidget,
     * while the other three kinds place the divider from their saved height, clear terminalWidget,
     * save the layout and show their own detail panel; then the toolbar, title and border are
     * refreshed.
     */
    @Override
    public void onTabSelected(ProModePanel.TabEvent tabEvent) {
        JSplitPane splitPane = splitContainer;
        TerminalView.TerminalPanel contentPanel2;
        ShellView.ShellPanel contentPanel;

        TabWrap tabWrap= tabEvent.getTabWrap();
        currentComponent=tabWrap.getComponent();
        ShellDetailView.ShellDetailPanel shellDetailPanel=null;
        ShellConfig shellConfig= App.getInstance().getSettings();

        if(currentComponent.getClass().equals(JediTermWidget.class)){
            seldanex.Session.clear();
            // The selected terminal becomes current only while the tab bar has tabs.
            if(tabManager.getTabs().size()>0){
                terminalWidget=(JediTermWidget) currentComponent;
            }
            if(terminalWidget!=null){
                terminalWidget.getTerminalPanel().requestFocus();
                shellDetailPanel = terminalWidget.getShellDetailPanel();
                // This clears the terminal's own detail panel, not the frame's bottom container.
                shellDetailPanel.clearDetailPanel();
                // Without the file view the layout is saved only when a bottom panel is attached;
                // with it the terminal's detail panel fills the bottom area.
                if(!terminalWidget.isShowFtpUI()){
                    // Only stores the layout when a bottom panel is actually attached.
                    if(splitPane.getBottomComponent()!=null){
                        storeLayout();
                    }
                }else {
                    showShellDetailPanel(shellDetailPanel);
                }
            }
            afterTabSelected();
        }else if(currentComponent.getClass().equals(TerminalView.TerminalPanel.class)){
            // Example: a saved height of 200 in a 700-pixel split puts the divider at 500.
            dividerLocation=shellConfig.getDividerLocation();
            int h=splitPane.getHeight()-dividerLocation;
            splitPane.setDividerLocation(h);
            contentPanel2=(TerminalView.TerminalPanel)currentComponent;
            seldanex.Session.markStartTime();
            // With no current terminal, refreshLayout disables the connect and file manager
            // buttons.
            terminalWidget=null;
            storeLayout();
            updateDetailPanel(contentPanel2.getDetailPanel());
            afterTabSelected();

        }else if(currentComponent.getClass().equals(ShellView.ShellPanel.class)){

            ftpDividerLocation=shellConfig.getFtpDividerLocation();
            int h=splitPane.getHeight()-ftpDividerLocation;
            splitPane.setDividerLocation(h);
            contentPanel=(ShellView.ShellPanel)currentComponent;
            seldanex.Session.clear();

            terminalWidget=null;
            storeLayout();
            updateDetailPanel(contentPanel.getDetailPanel());
            afterTabSelected();

        }else if(currentComponent.getClass().equals(FtpView.Browser.FilePanel.class)){
            ftpDividerLocation=shellConfig.getFtpDividerLocation();
            int h=splitPane.getHeight()-ftpDividerLocation;
            splitPane.setDividerLocation(h);
            filePanel=(FtpView.Browser.FilePanel)currentComponent;
            seldanex.Session.clear();
            terminalWidget=null;
            storeLayout();
            updateDetailPanel(filePanel.getDetailPanel());
            afterTabSelected();
        }
        // A terminal lets updateDetailPanel decide whether the bottom area opens; for the other
        // kinds the divider is made visible.
        if(currentComponent.getClass().equals(JediTermWidget.class)){
            updateDetailPanel(shellDetailPanel);
        }else {
            splitPane.setDividerSize(dividerWidth);
        }
        // The overload without arguments, which updates the connect button and file manager
        // toggle.
        refreshLayout();
        if(tabManager.getTabs().size()>0){
            showTerminalBorder(true);
        }
    }

    /**
     * The showDetailPanel overloads and showShellDetailPanel differ only in the panel type: each
     * empties the bottom container, adds the one panel and lays it out and repaints it, so only
     * one detail panel is shown at a time.
     */
    void showDetailPanel(seldanex.ui.DetailViews.HostDetail.TerminalHost detectDetailPanel) {
        detailContainer.removeAll();
        detailContainer.add(detectDetailPanel);
        detailContainer.doLayout();
        detailContainer.revalidate();
        detailContainer.updateUI();
        detailContainer.repaint();
    }

    void showDetailPanel(DetectDetailPanel detectDetailPanel) {
        detailContainer.removeAll();
        detailContainer.add(detectDetailPanel);
        detailContainer.doLayout();
        detailContainer.revalidate();
        detailContainer.updateUI();
        detailContainer.repaint();
    }

    void showDetailPanel(ConnectionPanel detectDetailPanel) {
        detailContainer.removeAll();
        detailContainer.add(detectDetailPanel);
        detailContainer.doLayout();
        detailContainer.revalidate();
        detailContainer.updateUI();
        detailContainer.repaint();
    }

    void showShellDetailPanel(ShellDetailPanel shellDetailPanel) {
        detailContainer.removeAll();
        detailContainer.add(shellDetailPanel);
        detailContainer.doLayout();
        detailContainer.revalidate();
        detailContainer.updateUI();
        detailContainer.repaint();
    }

    /**
     * Same steps as the show methods without adding anything, leaving the bottom area empty.
     */
    void clearDetailPanel() {
        detailContainer.removeAll();
        detailContainer.doLayout();
        detailContainer.revalidate();
        detailContainer.updateUI();
        detailContainer.repaint();
    }

    /**
     * Updates the connect button and the FTP toggle to match the session of the current terminal.
     */
    void refreshLayout() {

        boolean connected = false;

        JSchTtyConnector connector = null;
        // Needs a current terminal and at least one tab; the connector is cast to
        // JSchTtyConnector, the type this frame creates through JSchShellTtyConnector.
        if (terminalWidget != null && terminalComponentSlot.getTabs().size() > 0) {
            connector = (JSchTtyConnector) terminalWidget.getTtyConnector();

            Session session = null;
            SessionConfig connectConfig = null;
            if (connector != null) {
                session = connector.getSession();
                connectConfig = connector.getConnectConfig();
            }

            // No connector disables the button; a connected session offers disconnect, a
            // connecting one is disabled with the connecting label, and an idle one offers
            // connect.
            if (connector == null) {
                connectButton.setEnabled(false);
            } else if (session != null) {
                if (session.isConnected()) {
                    connectButton.setEnabled(true);
                    connectButton.setText("断开");
                } else if (connector.isConnecting()) {
                    connectButton.setEnabled(false);
                    connectButton.setText("连接中");
                } else {
                    connectButton.setEnabled(true);
                    connectButton.setText("连接");
                }
            } else {
                // A connector without a session leaves the button enabled and keeps its label.
                connectButton.setEnabled(true);
            }

            // The toggle mirrors whether the current terminal shows its file view.
            fileManagerButton.setSelected(terminalWidget.isShowFtpUI());
            fileManagerButton.setEnabled(true);
        } else {
            // With no current terminal both buttons are disabled, the connect label is restored
            // and the toggle is cleared.
            connectButton.setEnabled(false);
            connectButton.setText("连接");
            fileManagerButton.setSelected(false);
            fileManagerButton.setEnabled(false);
        }
    }

    int versionNumber = 240;
    public static String sharedText;
    String text;
    String appName = "FinalShell";
    
    /**
     * Creates a host detect panel for the given widget and wraps it in a tab.
     */
    public HostPanels.Detection.HostDetectPanel createHostDetectPanel(String address, JediTermWidget widget) {
        // The panel gets the widget's scanner and route label, and it and its tab keep references
        // to each other.
        HostPanels.Detection.HostDetectPanel hostDetectPanel = new HostPanels.Detection.HostDetectPanel(address, widget.getMonitorScanner(), true,widget.getConnectConfig_cache().getRouteLabel());
        hostDetectPanel.setWidget(widget);
        TabWrap tabWrap = tabManager.wrapTab(hostDetectPanel, "unknow");
        hostDetectPanel.setTabWrap(tabWrap);
        hostDetectPanel.setScanner(widget.getMonitorScanner());
        return hostDetectPanel;
    }

    /**
     * Variant without a terminal widget: the probe panel works from the session config alone.
     */
    public HostProbePanels.HostProbePanel createHostDetectPanel(String address, SessionConfig connectConfig) {
        HostProbePanels.HostProbePanel hostDetectPanel = new HostProbePanels.HostProbePanel(address, connectConfig);
        TabWrap tabWrap = tabManager.wrapTab(hostDetectPanel, "unknow");
        hostDetectPanel.setTabWrap(tabWrap);
        return hostDetectPanel;
    }

    public TabWrap wrapTab(JComponent component, String name) {
        TabWrap tabWrap = tabManager.wrapTab(component,name);
        return tabWrap;
    }

    /**
     * The new widget reports back to this frame as its main window and next action provider and
     * gets its own detail panel before it is wrapped in a tab at the given index.
     */
    public JediTermWidget createTerminalTab(int index) {
        JediTermWidget newWidget = new JediTermWidget(new DefaultTabbedSettingsProvider());
        newWidget.setMainWindow(this);
        newWidget.setNextProvider(this);
        newWidget.setBackground(terminalColors.getDefaultBackground());
        ShellDetailPanel shellDetailPanel = new ShellDetailPanel(newWidget);
        newWidget.setShellDetailPanel(shellDetailPanel);

        // The configured show type picks the start layout: file view with command panel, file view
        // alone, or neither.
        int showType = App.getConfig().getUserConfig().getShowType();
        if (showType == ShowType.FTP_COMMAND) {
            newWidget.showFtpUI();
            newWidget.showCommandPanel();
        } else if (showType == ShowType.FTP) {
            newWidget.showFtpUI();
        }

        // The tab and the widget keep references to each other, which connect later uses to set
        // the tab's title.
        TabWrap tabWrap = tabManager.wrapTab(newWidget, "unknow", index, true);
        tabWrap.setWidget(newWidget);
        newWidget.setTabWrap(tabWrap);
        return newWidget;
    }

    /**
     * The index is the current tab count, so the new tab goes at the end: with three tabs it is
     * placed at index 3.
     */
    public JediTermWidget addNewTerminalTab() {
        int index = tabManager.getTabs().size();
        JediTermWidget newWidget = this.createTerminalTab(index);
        return newWidget;
    }

    /**
     * Reconnects each terminal tab whose cached connect flag is set, using its cached config file
     * in the same tab.
     */
    public void reconnectConnectWidgets() {
        java.util.ArrayList<TabWrap> tabList = tabManager.getTabs();
        for (TabWrap tabWrap : tabList) {
            JComponent component = tabWrap.getComponent();
            if (component.getClass().equals(JediTermWidget.class)) {
                JediTermWidget wg = (JediTermWidget) component;
                if (wg.isConnectWidget_cache_Enable()) {
                    this.reconnectWidget(wg);
                }
            }
        }
    }

    /**
     * Stops at the first terminal with the cached connect flag set.
     */
    public boolean hasConnectWidget() {
        boolean b = false;
        java.util.ArrayList<TabWrap> tabList = tabManager.getTabs();
        for (TabWrap tabWrap : tabList) {
            JComponent component = tabWrap.getComponent();
            if (component.getClass().equals(JediTermWidget.class)) {
                JediTermWidget wg = (JediTermWidget) component;
                if (wg.isConnectWidget_cache_Enable()) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * Reconnects in place, passing false for newTab, so connect will not make this widget the
     * current terminal.
     */
    public void reconnectWidget(JediTermWidget widgetm) {
        if (widgetm.isConnectWidget_cache_Enable()) {
            this.connect(widgetm, widgetm.getConnectConfig_cache().getFilePath(), false);
        }
    }

    /**
     * Opens a shell session in the given widget from the config at configFilePath, then updates
     * the widget's cached config, detail panel, monitor widget and tab title.
     */
    public void connect(final JediTermWidget widget,
    		final String configFilePath, boolean newTab) {
    	String idOld = "";
    	SessionConfig configOld = null;
        
    	if (widget != null) {
    		configOld = widget.getConnectConfig_cache();
    		if (configOld != null) {
    			idOld = configOld.getId();
    		}
    	}
        
        // The connection manager resolves the config for this widget and path; its host, user,
        // password, port and encoding drive the steps below.
        SessionConfig connectConfig = App.getInstance()
                .getConnectionManager()
                .connect(widget,
                		configFilePath);
        
        widget.requestFocus_panel();
        widget.setEncoding(connectConfig.getEncoding());
        
        final int maxSpeed = Settings.speedLimit;

        JSchShellTtyConnector shellTtyConnector = new JSchShellTtyConnector(
                connectConfig.getHost(),connectConfig.getUser(), connectConfig.getPassword(), 
                connectConfig.getPort(), connectConfig);
        
        // The session starts only when the widget allows a new one, limited to the configured
        // speed.
        if (widget.canOpenSession()) {
        	TerminalSession session1 = widget.createTerminalSession(shellTtyConnector);

            session1.start(maxSpeed);
        }
        
        // Only a connection made in a new tab becomes the current terminal.
        if (newTab) {
        	terminalWidget = widget;
        }
        
        widget.setConnectConfig_cache(connectConfig);
        
        // a new detail panel is only needed when an existing tab switches to another config
        boolean newFtp = (connectConfig.equals(configOld)? false: true) && !newTab;
        // Example: reconnecting with a config that equals the old one keeps the detail panel,
        // while switching an existing tab to another config closes the old panel and installs a
        // new one.
        if (newFtp) {
        	ShellDetailPanel ftpOld = widget.getShellDetailPanel();
        	if (ftpOld != null) {
        		ftpOld.close();
        	}
        	
        	ShellDetailPanel shellDetailPanel = new ShellDetailPanel(widget);
        	widget.setShellDetailPanel(shellDetailPanel);
        	updateDetailPanel(shellDetailPanel);
        }
        
        // Each widget gets its monitor widget once; prepareMonitor later starts its session when
        // the connection is reported.
        if (widget.getMonitorWidget() == null) {
	        JediTermWidget monitorWidget = new JediTermWidget(new DefaultTabbedSettingsProvider());
	        monitorWidget.setForMonitor_shell(true);
	        widget.setMonitorWidget(monitorWidget);
        }
        
        // The tab title comes from the connected config and the header is redrawn.
        TabWrap tabWrap = widget.getTabWrap();
        tabWrap.setTitle(connectConfig.getTitle());
        tabWrap.updateHeader();
    }
    
    boolean proFlag = false;
    /**
     * Labels for the popup menu's last item: proLabel when the pro flag is set, otherwise
     * upgradeLabel.
     */
    String upgradeLabel = "升级高级版";
    String proLabel = "高级版";

    /** Builds the popup menu, reusing and clearing the existing one if present. */
    JPopupMenu createPopupMenu() {
        // Reusing the one JPopupMenu keeps the reference already handed to PopupAttacher valid
        // across rebuilds.
        if (popupMenu == null) {
            popupMenu = new JPopupMenu();
        } else {
            popupMenu.removeAll();
        }

        // The file menu's exit item goes through onExitClick to the application's exit.
        WebMenu menuFile = new WebMenu("文件");
        popupMenu.add(menuFile);

        WebMenuItem exitItem = new WebMenuItem("退出");
        menuFile.add(exitItem);
        exitItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onExitClick();
            }
        });

        WebMenu menuFile2 = new WebMenu("菜单");
        WebMenuItem settingsItem = new WebMenuItem("全局设置");
        menuFile2.add(settingsItem);
        menuFile2.addSeparator();
        WebMenuItem connectionPropertiesItem = new WebMenuItem("连接属性");
        menuFile2.add(connectionPropertiesItem);
        menuFile2.addSeparator();

        WebMenuItem hostKeysItem = new WebMenuItem("主机秘钥");
        menuFile2.add(hostKeysItem);
        WebMenuItem userKeysItem = new WebMenuItem("用户秘钥");
        menuFile2.add(userKeysItem);
        menuFile2.addSeparator();

        WebMenuItem quickCommandsItem = new WebMenuItem("快速命令");
        menuFile2.add(quickCommandsItem);

        // A new view menu is made on each rebuild and must be assigned before addMenuItems, which
        // fills it.
        viewMenu = new WebMenu("查看");

        popupMenu.add(viewMenu);
        addMenuItems();
        viewMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {

            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }
        });

        WebMenu toolsMenu = new WebMenu("工具");
        JMenuItem menu_hostkey = new JMenuItem("主机秘钥管理器");
        toolsMenu.add(menu_hostkey);
        menu_hostkey.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });
        JMenuItem menu_privatekey = new JMenuItem("用户秘钥管理器");
        toolsMenu.add(menu_privatekey);
        menu_hostkey.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });

        // The options dialog is created lazily, after the current event
        if (optionsDialog == null) {
            // Built later on the event thread, before any later click can choose the item; once
            // assigned, later rebuilds skip it.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    optionsDialog = new OptionsDialog(TerminalFrame.this);
                }
            });
        }
        WebMenuItem opMenu = new WebMenuItem("选项");
        popupMenu.add(opMenu);
        opMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                optionsDialog.setLocationRelativeTo(TerminalFrame.this);
                optionsDialog.setVisible(true);
                optionsDialog.requestFocus();
            }
        });

        WebMenu helpMenu = new WebMenu("帮助");

        popupMenu.add(helpMenu);

        JMenuItem menu_about = new JMenuItem("网站");
        helpMenu.add(menu_about);
        menu_about.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A fixed query parameter is appended, so the static homeUrl must already be
                // set to a base address before this item is used.
                openBrowser(homeUrl + "?from=about");
            }
        });

        JMenuItem menu_update = new JMenuItem("更新...");
        helpMenu.add(menu_update);
        // updateDialog is read when the item is clicked, not when the menu is built, so building
        // the menu in buildToolBar before initUi creates the dialog does no harm.
        menu_update.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateDialog.setLocationRelativeTo(TerminalFrame.this);
                updateDialog.setVisible(true);
                updateDialog.requestFocus();
            }
        });

        popupMenu.addSeparator();
        // The label is chosen below from the pro flag: set gives proLabel, clear gives
        // upgradeLabel.
        JMenuItem advMenuItem = new JMenuItem("");
        popupMenu.add(advMenuItem);
        advMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new UpgradeDialog(TerminalFrame.this);
            }
        });
        if (downloading) {
            advMenuItem.setText(proLabel);
        } else {
            advMenuItem.setText(upgradeLabel);
        }
        return popupMenu;

    }

    int counter = 1;
    String titleText;
    int initialWidth = 800;
    int initialHeight = 630;
    int heightOffset = 141;
    long lastTime;
	int savedDividerLocation;

	void addMenuItems(){
		 // The checkbox starts from the saved sidebar setting; a click saves the new value before
		 // applying it to the window.
		 final JCheckBoxMenuItem sidebarItem = new JCheckBoxMenuItem("侧栏",App.get().getShellSettings().isVisibleSidebar());
		 viewMenu.add(sidebarItem);
		 sidebarItem.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	boolean b = sidebarItem.isSelected();
					App.get().getShellSettings().setVisibleSidebar(b);
					App.get().getShellSettings().save();
	            	setSidebarVisible(b);
	            }
	        });
	    JMenuItem fullscreen = seldanex.ShortcutManager.MenuItemFactory.createMenuItem(ShortcutKeys.FULL_SCREEN,
	            new AbstractAction("全屏") {
			@Override
			public void actionPerformed(ActionEvent e) {
				toggleFullScreen();
			}
		});
	    viewMenu.add(fullscreen);
        // Enabled only when a terminal is current at the time the menu is built.
        fullscreen.setEnabled(terminalWidget!=null);
	}

    /**
     * Shows or hides the sidebar while keeping the content area where it is on screen, by moving
     * the window's left edge and width by the divider location plus the divider size.
     */
    void setSidebarVisible(boolean show){
        // the root panel holds the split, or the content panel alone
        JComponent contentPanel = rootPanel;

    	// Showing puts the content panel back into the split, because hiding moved it into the
    	// root panel and a Swing component has only one parent.
    	if(show){
    		splitPane.setRightComponent(contentPanel2);
    		contentPanel.removeAll();
    		contentPanel.add(splitPane,"growx ,growy");
    		
    		Rectangle rec = getBounds();
	    	// Example: a window at x 300 and 800 wide with the divider at 240 and size 5 becomes x
	    	// 55 and 1045 wide.
	    	rec.x=rec.x-splitPane.getDividerLocation()-splitPane.getDividerSize();
	    	rec.width=rec.width+splitPane.getDividerLocation()+splitPane.getDividerSize();
	    	setBounds(rec);
	    	
    	}else{
    		// The divider location is remembered so the next show can restore it.
    		savedDividerLocation=splitPane.getDividerLocation();
    		
    		contentPanel.removeAll();
    		contentPanel.add(contentPanel2,"growx ,growy");
    		
    		Rectangle rec = getBounds();
	    	// Example: the same window at x 300 and 800 wide becomes x 545 and 555 wide.
	    	rec.x=rec.x+splitPane.getDividerLocation()+splitPane.getDividerSize();
	    	rec.width=rec.width-splitPane.getDividerLocation()-splitPane.getDividerSize();
	    	setBounds(rec);
    	}
    	 // Lays the detail panel out again for the new size, then validates the root pane.
    	 defaultHeight();
        rootPane.validate();
        // Stays 0 until the sidebar has been hidden once, so the divider is not restored before
        // then.
        if(show && savedDividerLocation>0){
        	splitPane.setDividerLocation(savedDividerLocation);
        }
    }

    /**
     * Switches the mode, updates the current terminal's bar and lays out the detail panel again
     * for the new size.
     */
    public void toggleFullScreen() {
        if (fullScreen) {
            // Switch to default
            exitFullScreen();
        } else {
            // Switch to full screen
            enterFullScreen();
        }
        if(terminalWidget!=null){
            terminalWidget.updateBar();
        }
        defaultHeight();
    }

    public void enterFullScreen() {
        fullScreen = true;
        // The flag is set even without a current terminal, but only a terminal tab is moved into
        // the full-screen window.
        if(currentComponent!=null && currentComponent.getClass().equals(JediTermWidget.class)){
            JediTermWidget wgt=(JediTermWidget)currentComponent;
            // The window and its shortcut listener are created once, so the same key leaves full
            // screen without a second listener being added.
            if(fullScreenWindow==null){
                fullScreenWindow=new seldanex.ui.TerminalDialogs.FullScreenTerminalDialog(this);
                // the full-screen window hears the same shortcut, to leave full screen
                App.getInstance().getKeyManager().addListener(new AppKeyListener(fullScreenWindow) {
                    @Override
                    public void onKey(KeyEvent event) {
                        if (isFullScreenKey(event)) {
                            toggleFullScreen();
                        }
                    }
                });
            }
            fullScreenWindow.attach(wgt);
        }
        if(terminalWidget!=null){
            terminalWidget.updateBar();
        }
    }

    /**
     * The shortcut is read from the settings on every key, so a changed binding takes effect
     * without registering again.
     */
    boolean isFullScreenKey(KeyEvent event) {
        return KeyStroke.getKeyStrokeForEvent(event).equals(
                App.getInstance().getSettings().getShortcut(ShortcutKeys.FULL_SCREEN).getKeyStroke());
    }

    public void exitFullScreen() {
        fullScreen = false;
        // The tab bar puts the current component back into its tab before the full-screen window
        // lets go of the terminal.
        windowHelper.restore(currentComponent);
        if(fullScreenWindow!=null){
            fullScreenWindow.detach();
        }
        if(terminalWidget!=null){
            terminalWidget.getTerminalPanel().requestFocus();
        }
    }

    /**
     * Set in the constructor; checkUpdate tries it before backupUrl.
     */
    String primaryUrl;

    public static int updateState;

    /**
     * Blocks the calling thread: up to 5 tries of the primary manifest with a 2-second pause after
     * each failure, then up to 5 of the backup, so ten failures spend about 20 seconds sleeping.
     */
    public void checkUpdate() {
        boolean success = false;
        for (int i = 0; i < 5; i++) {
            checking = true;
            try {
                Properties propServer = new Properties();
                URL url = new URL(primaryUrl);
                HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                uc.setDoOutput(true);
                uc.setDoInput(true);
                uc.setUseCaches(false);
                // try-with-resources closes the stream once the properties are loaded, on success
                // and on failure alike.
                try (InputStream in = uc.getInputStream()) {
                    propServer.load(in);
                }
                // A missing version property makes parseInt throw, and that attempt counts as a
                // failure and is retried.
                latestVersion = Integer.parseInt(propServer.getProperty("version"));
                downloadUrl = propServer.getProperty("url");
                homeUrl = propServer.getProperty("homeurl");
                success = true;
                break;
            } catch (Exception e) {
                Logger.logMessage("检查更新失败");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } finally {
                // Runs after every attempt, including the successful one before the break, so
                // checking is false once the method moves on.
                checking = false;
            }
        }
        // Primary address failed: retry with the backup address
        if (!success) {
            // The backup loop runs only when all five primary attempts failed and reads the same
            // three properties.
            for (int i = 0; i < 5; i++) {
                checking = true;
                try {
                    Properties propServer = new Properties();
                    URL url = new URL(backupUrl);
                    HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                    uc.setDoOutput(true);
                    uc.setDoInput(true);
                    uc.setUseCaches(false);
                    try (InputStream in = uc.getInputStream()) {
                        propServer.load(in);
                    }
                    latestVersion = Integer.parseInt(propServer.getProperty("version"));
                    downloadUrl = propServer.getProperty("url");
                    homeUrl = propServer.getProperty("homeurl");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } finally {
                    checking = false;
                }
            }
        }

        // A confirm result of 0 is JOptionPane.OK_OPTION, which opens the download address in the
        // browser.
        if (hasNewVersion()) {
            int option = JOptionPane.showConfirmDialog(this, appName + " 发现新版本,立即更新吗?", "提醒", JOptionPane.OK_CANCEL_OPTION);
            if (option == 0) {
                openBrowser(downloadUrl);
            }
        }
    }

    /**
     * Hands the address to the desktop browser; a malformed address or an IO failure is printed
     * and the call returns.
     */
    void openBrowser(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Example: a fetched version of 241 against 240 returns true; 240, or 0 when nothing was
     * fetched, returns false.
     */
    boolean hasNewVersion() {
        if (latestVersion > currentVersion)
            return true;
        return false;
    }

    JPanel toolBarPanel;

    JPanel layoutPanel;

    /**
     * Builds the toolbar row: the connection icon, connect button and file manager toggle on the
     * left, the upgrade button on the right, and the popup menu that createSplitPane needs later.
     */
    void buildToolBar() {

        WebToolBar toolBar = new WebToolBar(0);
        toolBar.setOpaque(false);
        toolBar.setLayout(new MigLayout("inset 0 0 0 0", "[][]", ""));
        toolBar.setUndecorated(true);
        toolBar.setBorder(null);
        toolBar.setMargin(2, 2, 2, 2);
        toolBar.setBorderPainted(false);
        toolBar.setFloatable(false);
        toolBar.setToolbarStyle(ToolbarStyle.attached);
        toolBar.setTopBgColor(new Color(240, 240, 240));
        toolBar.setBorderColor(new Color(255, 255, 255, 255));
        toolBar.setFloatable(false);

        // The connection icon reloads the connection list and turns orange while hovered,
        // returning to blue when the pointer leaves.
        iconButton = IconFactory.createIcon("\uf115");
        Color defaultColor = new Color(24, 131, 215);
        iconButton.setForeground(defaultColor);
        Color lightColor = new Color(224, 120, 50);
        iconButton.setSelectedForeground(lightColor);
        iconButton.setRenderingHints(antialiasingHints);
        iconButton.setFont(AppUiSetup.iconFont);
        iconButton.setBorder(BorderFactory.createEmptyBorder(3, 0, 2, 0));
        iconButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                App.getInstance().reloadConnections();
                TerminalFrame window = TerminalFrame.this;
                iconButton.setForeground(lightColor);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                iconButton.setForeground(defaultColor);
            }
        });
        iconButton.setFocusable(false);

        contentPanel = new JPanel();
        contentPanel.setLayout(new MigLayout("insets 0 10 0 10", "[]0[]", "[]0[]"));
        contentPanel.setOpaque(false);

        toolBar.add(contentPanel, "");
        contentPanel.add(iconButton);
        iconButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // While the dialog is showing, reloadList() decides the outcome: false hides it, and
                // true keeps it and records the layout.
                if(toolDialog.isVisible()) {
                    // Example: if reloadList returns false, the open dialog is hidden; if it
                    // returns true, it is shown again under the button.
                    boolean b = toolDialog.reloadList();
                    if(!b) {
                        toolDialog.setVisible(false);
                    } else {
                        showToolDialog();
                    }
                    return;
                }
                // reopen only if the dialog was not hidden just before this click
                long t = System.currentTimeMillis() - toolDialog.getHideTime();
                // Example: a dialog hidden 100 ms before this click stays closed, because only
                // more than 250 ms counts as a new request.
                if(t > 250) {
                    showToolDialog();
                }
            }
        });
        iconButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

        // Starts with the disconnect label; refreshLayout sets the real label from the session
        // state.
        connectButton = createButton("断开");
        connectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Acts on the label shown, not on the session itself, so a click while the
                // connecting label shows does nothing.
                if(terminalWidget == null)
                    return;
                Session session = null;
                session = terminalWidget.getTtyConnector().getSession();
                // Disconnecting needs a live session object; without one the label stays as it
                // was.
                if(connectButton.getText().equals("断开")) {
                    if(session != null) {
                        session.disconnect();
                        connectButton.setText("连接");
                    }
                } else if(connectButton.getText().equals("连接")) {
                    // Reconnects the current terminal in place and shows a disabled disconnect
                    // button until a session event refreshes the toolbar.
                    connect(terminalWidget, terminalWidget.getConnectConfig_cache().getFilePath(), false);
                    connectButton.setEnabled(false);
                    connectButton.setText("断开");
                }

            }
        });

        fileManagerButton = new JToggleButton("文件管理");
        fileManagerButton.setFocusable(false);
        fileManagerButton.setFocusPainted(false);
        // Writing the flag and then selecting the terminal's tab makes onTabSelected redo the
        // layout with or without the file view.
        fileManagerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(terminalWidget != null)
                    terminalWidget.setShowFtpUI(fileManagerButton.isSelected());
                if(terminalWidget != null)
                    tabManager.selectTab(terminalWidget.getTabWrap());
            }
        });
        createButton("传输");

        // Built here, before createSplitPane, because the menu button's PopupAttacher receives
        // this menu when it is created.
        popupMenu = createPopupMenu();

        // 侧边栏
        WebToggleButton sideButton = new WebToggleButton("侧边栏");
        sideButton.setRound(3);
        sideButton.setMargin(0);
        sideButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.red),
                BorderFactory.createEmptyBorder(3,6,3,6)));

        JPanel pright = new JPanel();
        pright.setLayout(new MigLayout("inset 0 0 0 0,align right"));
        pright.setOpaque(false);
        final WebButton siteButton = createButton("ssh-client.example");
        siteButton.setUndecorated(true);
        siteButton.setForeground(new Color(120, 120, 120));
        siteButton.setSelectedForeground(new Color(120, 120, 120));
        siteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openBrowser(homeUrl);
            }
        });
        // An empty label at least 5 pixels wide keeps a gap before the upgrade button.
        pright.add(new JLabel(),"width 5::");
        // 升级高级版标签
        upgradeButton = createButton(upgradeText);
        upgradeButton.setFont(AppUiSetup.labelFont);
        pright.add(upgradeButton);
        upgradeButton.setUndecorated(true);
        upgradeButton.setForeground(new Color(140, 140, 140));
        upgradeButton.setSelectedForeground(new Color(120, 120, 120));
        // Each click opens the upgrade dialog as a new UpgradeDialog.
        upgradeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new UpgradeDialog(TerminalFrame.this);
            }
        });
        contentPanel.add(connectButton);
        contentPanel.add(fileManagerButton);
        toolBar.add(pright, "END");
        // The tool dialog that the connection icon shows and hides.
        toolDialog = new ToolDialog(this);
        // Added before the vertical split, so the toolbar takes the content panel's first row.
        contentPanel2.add(toolBar, "growx, wrap");

    }

	/**
	 * A white panel at least 80 by 80 and preferably 150 by 150 pixels, with a light grey outline
	 * and the given text padded by 10 pixels.
	 */
	private class PlaceholderPanel extends ProModePanel 
	{
		private JLabel label;
		
		public PlaceholderPanel(String text) 
		{
			super(new FlowLayout());
			setMinimumSize(new Dimension(80,80));
			setPreferredSize(new Dimension(150,150));
			setBackground(Color.white);
			setBorder(BorderFactory.createLineBorder(Color.lightGray));
			label=new JLabel(text);
			
			label.setBorder(BorderFactory.createEmptyBorder(10, 10,10,10));
			
			add(label);
		}
		
	}
	
	/**
	 * Starts the application's update check, then shows the connect dialog with connectArgs
	 * selected.
	 */
	public void connect() 
	{
		App.getInstance().checkUpdate();
		
		openDialog.showAndSelect(connectArgs);
	}
	
	WebButton createButton(String text) 
	{
		 WebButton button=new WebButton(text);
		 button.setMargin(new Insets(0, 0, 0, 0));
		 button.setFocusPainted(false);
		 // Not focusable, so clicking a toolbar button does not take keyboard focus away from the
		 // terminal.
		 button.setFocusable(false);
		 return button;
	}
	
	/**
	 * Looks up the path next to this frame's class through loadIconFrom.
	 */
	public ImageIcon loadIcon(String path)
	{
		return loadIconFrom(getClass(),path);
	}
	
	// Icons are cached by the class's canonical name and the resource path
	public ImageIcon loadIconFrom(Class nearClass,String path)
	{
		// The key joins the canonical class name and the path, e.g.
		// "seldanex.TerminalFrame:icons/a.png", and the map is static, so all frames share one cache.
		String key=nearClass.getCanonicalName()+":"+path;
		
		if(!iconCache.containsKey(key))
		{
			// The resource is looked up from the classpath root: "icons/a.png" is read as
			// "/icons/a.png".
			iconCache.put(key, new ImageIcon(nearClass.getResource("/"+path)));
		}
		
		return iconCache.get(key);
	}
	
	// Registers a termination callback that does nothing but report the connector as terminated
	protected void waitForTermination(TtyConnector ttyConnector, final JediTermWidget widget) 
	{
	    // The wait runs on the shared executor.
	    new TtyConnectorWaitFor(ttyConnector, App.executor).setTerminationCallback(new Predicate() {
	      // Every exit code counts as terminated.
	      public boolean isTerminated(Integer integer) {
	        return true;
	      }

	      // apply casts its argument to Integer before calling isTerminated, so any other type
	      // throws ClassCastException.
	      @Override
	      public boolean apply(Object o) {
	        return isTerminated((Integer) o);
	      }
	    });
	}
	
	/**
	 * This frame offers no terminal actions and returns null instead of a list.
	 */
	@Override
	public List<TerminalAction> getActions() {
		return null;
	}
	/**
	 * Returns null, so no provider follows this frame; setNextProvider below ignores its argument.
	 */
	@Override
	public TerminalActionProvider getNextProvider() {
		return null;
	}
	@Override
	public void setNextProvider(TerminalActionProvider provider) {
	}
	
	public ConnectDialog getOpenDialog()
	{
		return openDialog;
	}
	
	public void setOpenDialog(ConnectDialog openDialog) 
	{
		this.openDialog = openDialog;
	}
	
	/**
	 * Returns openDialog, like getOpenDialog; setDialog writes the same field and leaves the
	 * dialog field unchanged.
	 */
	public ConnectDialog getDialog()
	{
		return openDialog;
	}
	
	public void setDialog(ConnectDialog dialog) 
	{
		this.openDialog = dialog;
	}
	
	/**
	 * Only hides the dialog; it keeps its state and openDialog still refers to it.
	 */
	public void hideDialog() 
	{
		openDialog.setVisible(false);
	}
	
    /**
     * Holds the pro flag: setProMode writes it, and isProMode, the popup menu label and the tab
     * list window's indicator read it.
     */
    boolean downloading = false;

    String freeLabel = "升级高级版";

    /**
     * Stores the pro flag, updates the upgrade button label and passes the flag on to the child panels.
     */
    @Override
    public void setProMode(boolean pro) {
        // The label is updated before the flag is passed on to the monitor, root and session
        // panels.
        downloading = pro;

        if(downloading == true){
            upgradeButton.setText(proLabel);
        }else{
            upgradeButton.setText(freeLabel);
        }

        monitorPanel.setProMode(pro);
        rootPanel.getRootPanel().setProMode(pro);
        sessionManager.getSessionPanel().setProMode(pro);
    }

    @Override
    public boolean isProMode() {
        return downloading;
    }

    public ProModePanel.MonitorPanel getMonitorPanel() {
        return monitorPanel;
    }

    public void setMonitorPanel(ProModePanel.MonitorPanel monitorPanel) {
        this.monitorPanel = monitorPanel;
    }

    public OptionsDialog getOptionsDialog() {
        return optionsDialog;
    }

    public void setOptionsDialog(OptionsDialog optionsDialog) {
        this.optionsDialog = optionsDialog;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

	/**
	 * Applies the current theme: makes the content panel transparent, repaints the root, then
	 * updates each terminal's theme and refreshes each detect panel, chosen by exact class.
	 */
	void applyTabBackground() {
		terminalHost = App.getInstance().getMonitorTerminalHost().getTerminalHost();
		Color bgColor = terminalHost.getBackground();
		bgColor = ThemeColors.adjust(bgColor);
		contentPanel2.setOpaque(false);
		rootPanel.repaint();
		ArrayList<TabWrap> tabList = terminalComponentSlot.getTabs();
		for(TabWrap tabWrap : tabList) {
			JComponent component = tabWrap.tabComponent();
			if(component.getClass().equals(JediTermWidget.class)) {
				JediTermWidget wg = (JediTermWidget) (component);
				wg.updateTheme();
			}else if (component.getClass().equals(HostDetectPanel.class)) {
				HostDetectPanel hostDetectPanel = (HostDetectPanel) (component);
				hostDetectPanel.refresh();
			}else if (component.getClass().equals(ShellDetectPanel.class)) {
				ShellDetectPanel hostDetectPanel = (ShellDetectPanel) (component);
				hostDetectPanel.refresh();
			}
		}
		terminalComponentSlot.refresh();
	}
	
	/**
	 * Builds a new list on each call with the terminal tabs in tab order; subclasses of
	 * JediTermWidget are not included.
	 */
	public ArrayList<JediTermWidget> getTerminalWidgets() {
		ArrayList<JediTermWidget> widgetList = new ArrayList<JediTermWidget>();
		ArrayList<TabWrap> tabList = terminalComponentSlot.getTabs();
		for(TabWrap tabWrap : tabList) {
			JComponent component = tabWrap.tabComponent();
			if(component.getClass().equals(JediTermWidget.class)) {
				JediTermWidget wgt = (JediTermWidget) (component);
				widgetList.add(wgt);
			}
		}
		return widgetList;
	}
	/**
	 * 更新所有配置id为configId的远程连接终端
	 */
	public void updateConfigWidgets(String configId) {
		// configId must not be null, because equals is called on it for every terminal tab.
		ArrayList<TabWrap> tabList = terminalComponentSlot.getTabs();
		for(TabWrap tabWrap : tabList) {
			JComponent component = tabWrap.tabComponent();
			if(component.getClass().equals(JediTermWidget.class)) {
				JediTermWidget wg = (JediTermWidget) (component);
				SessionConfig config_cache = wg.getConnectConfig_cache();
				if(configId.equals(config_cache.getConfigId())) {
					// Each matching terminal is reconnected through the config store, and its tab
					// then takes the new session config and redraws.
					SessionConfig config_cache_new = App.getInstance().getConfigStore().reconnectWidget(wg);
					tabWrap.setSessionConfig(config_cache_new.getConfigCache());
					tabWrap.refresh();
				}
			}
		}
	}

	public TabBar getTerminalComponentSlot() {
		return terminalComponentSlot;
	}

	/**
	 * Keeps tabManager pointing at the new tab bar.
	 */
	public void setTerminalComponentSlot(TabBar tabBar) {
		terminalComponentSlot = tabBar;
		tabManager = tabBar;
	}

    /**
     * Refreshes the toolbar and the widget's data on every session event; a connection starts the
     * monitor setup and the connection log, and a disconnection replaces the scanner.
     */
    @Override
    public void onSessionEvent(TerminalHost.SessionEvents event) {
        System.out.println("MainWindow onSessionEvent "+event.getSessionType());
        refreshLayout();
        int type = event.getSessionType();
        JediTermWidget widget = event.getSession().getWidget();
        SessionConfig config = widget.getConnectConfig_cache();
        widget.updateData();
        if(type == TerminalHost.SessionEvents.CONNECTED){

            ShellDetailView.ShellDetailPanel shellDetailPanel = widget.getShellDetailPanel();
            // Without a detail panel the connected widget gets neither the monitor setup nor the
            // log entry.
            if(shellDetailPanel ==null){
                return ;
            }
            shellDetailPanel.rememberLayout().setConfig(config);

            MonitorHelper.MonitorScanner scanner = widget.getMonitorScanner();
            scanner.refreshMonitor();

            // prepareMonitor can wait up to 1000 × 60 ms = 60 seconds for the main connection, so
            // it runs on the executor rather than the event thread, and the scanner is handed to
            // the monitor widget only after it returns.
            App.executor.execute(new Runnable() {
                @Override
                public void run() {
                    prepareMonitor(widget);
                    widget.getMonitorWidget().setMonitorScanner(widget.getMonitorScanner());
                    widget.getMonitorWidget().getMonitorScannerShell().setScanner(widget.getMonitorScanner());

                }
            });

            // A separate task, so writing the connection log does not wait for the monitor setup.
            App.executor.execute(new Runnable() {
                @Override
                public void run() {
                    ConnectionLog.Recorder.log(config.getName(),event.getSession());
                }
            });

        }else if(type == TerminalHost.SessionEvents.DISCONNECTED){

            App.executor.execute(new Runnable() {
                @Override
                public void run() {
                    MonitorHelper.MonitorScanner scanner = widget.getMonitorScanner();
                    if(scanner !=null){
                        scanner.stopScan();
                        Logger.logMessage("停止scanner ");
                    }
                    // The old scanner is stopped and a new one started, so after a disconnect the
                    // widget holds a running scanner.
                    MonitorHelper.MonitorScanner scannerNew = new MonitorHelper.MonitorScanner(widget);
                    widget.setMonitorScanner(scannerNew);
                    scannerNew.startScan();

                }
            });
        }else if(type == TerminalHost.SessionEvents.UNKNOWN ){

        }
    }

    /**
     * Prepares the hidden monitor terminal of a connected widget: it reuses the main widget's SSH
     * session and starts the monitor session once the main connection is up or the wait runs out.
     */
    void prepareMonitor(JediTermWidget widget){
        JediTermWidget monitorWidget = widget.getMonitorWidget();
        monitorWidget.setFocusable(true);
        // Clearing the main window and provider keeps the monitor terminal from acting through
        // this frame.
        monitorWidget.setMainWindow(null);
        monitorWidget.setNextProvider(null);

        monitorWidget.getTerminal().clearScreen();
        SessionConfig config = widget.getConnectConfig_cache();
        JComponent component = monitorWidget.getTerminalPanel();
        // The monitor panel is wrapped and handed to the monitor host only once.
        if(!MonitorTerminalHost.isWrapped(component)){
            JComponent wrap = MonitorTerminalHost.wrapTab(config.getTitle(), component);
            MonitorTerminalHost.setContentPanel((Component) wrap);
        }

        monitorWidget.canOpenSession();
        if(monitorWidget.canOpenSession()){
            // The monitor terminal reuses the main widget's session.
            monitorWidget.setSessionForReuse(widget.getTtyConnector().getSession());
            JSchShellTtyConnector shellTtyConnector = new JSchShellTtyConnector(config.getHost(),config.getPort(),config.getUser(),config.getPassword(),config);
            TerminalSession terminalSession = monitorWidget.createTerminalSession(shellTtyConnector);
            // wait for the main connection before starting the monitor session
            for (int i = 0; i < 1000; i++) {
                if(widget.getTtyConnector().isConnected()){
                    break;
                }
                try {
                    Thread.sleep(60L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Example: a connection that is up after 3 seconds ends the wait near the 50th poll;
            // after 1000 polls the session starts even without one, here with -1 instead of the
            // speed limit connect passes.
            terminalSession.start(-1);
        }
    }

    public JComponent getContentPanel() {
        return contentPanel;
    }
    /**
     * Writes contentPanel, which the divider listener reads; currentComponent keeps its value.
     */
    public void setContentPanel(JComponent currentComponent) {
        this.contentPanel = currentComponent;
    }

    public JediTermWidget getTerminalWidget(){
        return  terminalWidget;
    }

    /**
     * tabManager and windowHelper are both set to the tab bar in createSplitPane.
     */
    TabBar tabManager;
    TabBar windowHelper;
    Theme theme;
    ConnectDialog dialog;
    UpdateDialog updater;
    UpdateDialog updateDialog;
    OptionsDialog optionsDialog;
    seldanex.ui.TerminalDialogs.FullScreenTerminalDialog fullScreenWindow;
    ToolDialog toolDialog;
    TrayDialog trayDialog;
    IconButtons.IconButton tabListButton;
    IconButtons.IconButton iconButton;
    boolean buttonBorderVisible = false;
    /**
     * tabCardPanel and borderTarget refer to the tab bar's card panel.
     */
    JComponent tabCardPanel;
    JComponent borderTarget;
    JComponent tabContainer;
    DetailPanel bottomPanel;
    /**
     * The bottom detail container, the same panel as bottomPanel.
     */
    DetailPanel detailContainer;
    /**
     * Set when the window becomes maximized; rememberBounds compares against it.
     */
    long lastMaximizeTime;
    SidebarPanel sidebarPanel;
    /**
     * One shared empty data object that the sidebar shows when there is nothing to monitor.
     */
    MonitorHelper.MonitorData emptyMonitorData = new MonitorHelper.MonitorData();
    MonitorView.MonitorPanel monitorViewPanel;
    DetailView.DetailPanel detailViewPanel;
    MonitorHelper.HostView.HostPanel hostViewPanel;
    FtpView.Browser.FilePanel filePanel;
    JComponent detailPanel;
    JComponent treePanel;
    JComponent toolbarPanel;
    /**
     * Set in initWindow; onTabEvent detaches a closed terminal's monitor view through it.
     */
    MonitorTerminalHost monitorManager;
    JComponent terminalHost;
    SessionManager sessionManager = new SessionManager();
    String connectArgs;
    /**
     * Supplies the default background colour given to each new terminal tab.
     */
    DefaultTabbedSettingsProvider terminalColors = new DefaultTabbedSettingsProvider();

    /**
     * Builds the toolbar, which takes the first row of the content panel.
     */
    void buildContentPanel() {
        buildToolBar();
    }

    /**
     * Builds the vertical split once at start-up and stores it in tabContainer; the overload
     * without arguments only refreshes the toolbar buttons.
     */
    void refreshLayout(JFrame f) {
        tabContainer = createSplitPane(f);
    }

    /**
     * Closing is decided by the window listener, which hides or exits.
     */
    void initWindow() {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Must be set before any tab closes, because onTabEvent uses it.
        monitorManager = App.getInstance().getMonitorTerminalHost();
    }

    /**
     * Writes the layout to the settings and saves them.
     */
    void saveLayout() {
        storeLayout();
    }

    /**
     * Disconnects every terminal, saves the layout and ends the program.
     */
    void exitApp() {
        for (TabWrap tabWrap : tabManager.getTabs()) {
            if (tabWrap.getComponent().getClass().equals(JediTermWidget.class)) {
                ((JediTermWidget) tabWrap.getComponent()).close();
            }
        }
        // The layout is saved after the terminals close and before the window is disposed.
        saveLayout();
        dispose();
        // Ends the JVM, which also stops the endless executor loops.
        System.exit(0);
    }

    /**
     * Shows the hidden or minimized window, or hides it when it is showing.
     */
    void toggleMaximize() {
        // Visible and not minimized means the ICONIFIED bit is clear: the window is hidden;
        // otherwise it is shown, restored to maximized if it was, and brought to the front.
        if (isVisible() && (getExtendedState() & ICONIFIED) == 0) {
            setVisible(false);
        } else {
            setVisible(true);
            setExtendedState(maximized ? MAXIMIZED_BOTH : NORMAL);
            toFront();
        }
    }

    /**
     * Shows the tool dialog under the icon button, its left edge at the button's.
     */
    void showToolDialog() {
        Point loc = iconButton.getLocationOnScreen();
        // The dialog's left edge lines up with the button's, 2 pixels below it.
        toolDialog.setLocation(loc.x, loc.y + iconButton.getHeight() + 2);
        toolDialog.setVisible(true);
    }

    void updateState() {
        // Callable from the executor loop, because the toolbar refresh and header repaint are
        // posted to the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refreshLayout();
                headerPanel.repaint();
            }
        });
    }

    /**
     * After a tab closed: selects the remaining selected tab again, or empties the layout.
     */
    void resetTabs() {
        if (terminalComponentSlot.getTabs().size() > 0) {
            terminalComponentSlot.selectTab(terminalComponentSlot.getSelectedTab());
        } else {
            // With no tabs left, the bottom area is emptied, the title returns to the plain
            // application title and the toolbar buttons are disabled.
            clearDetailPanel();
            currentComponent = null;
            setTitle(AppConfig.Labels.appTitle);
            refreshLayout();
        }
    }

    /**
     * The window title names the selected tab.
     */
    void afterTabSelected() {
        TabWrap tabWrap = terminalComponentSlot.getSelectedTab();
        // Example: a selected tab titled web1 gives the title web1 followed by " - " and the
        // application title.
        setTitle(tabWrap == null ? AppConfig.Labels.appTitle : tabWrap.getTitle() + " - " + AppConfig.Labels.appTitle);
        headerPanel.repaint();
    }

    /**
     * Lays the bottom detail panel out again after the window changed size.
     */
    void defaultHeight() {
        // Checked first because updateDetailPanel(null) reads the current terminal's detail panel.
        if (terminalWidget != null && terminalWidget.getShellDetailPanel() != null) {
            updateDetailPanel(null);
        }
    }

    /**
     * Draws the border of the terminal area again once a tab is shown.
     */
    void showTerminalBorder(boolean haveBorder) {
        // Draws a 1-pixel grey border on the left, bottom and right but not the top; false changes
        // nothing, and setBorderVisible removes the border.
        if (haveBorder) {
            borderTarget.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(200, 200, 200)));
        }
    }

}
