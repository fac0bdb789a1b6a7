package seldanex;

import com.jcraft.jsch.Session;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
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
import java.util.Random;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import seldanex.AppExecutor;
import seldanex.keys.AppKeyListener;
import seldanex.keys.ShortcutConfig;
import seldanex.TerminalHost;
import seldanex.ui.ConnectDialog;
import seldanex.ui.DialogHelper;
import seldanex.ui.sidebar.SidebarPanel;
import seldanex.ui.sidebar.TrayDialog;
import seldanex.update.UpdateDialog;
import seldanex.update.UpdateTools;
import net.miginfocom.swing.MigLayout;
import org.apache.commons.lang.StringUtils;

public class TerminalFrame extends JFrame
		implements TerminalActionProvider, TerminalHost, AppExecutor, DialogHelper.PanelHost {

	Random random = new Random();

	int tabIndexSeed = 1;

	JediTermWidget terminalWidget;
	int activeTab = 0;
	JButton connectButton;
	JToggleButton pinButton;
	int selectedIndex = -1;

	int sidebarWidth = 240;

	boolean fullScreen = false;

	String commandText;
	String backupUrl;
	public static String versionText;
	public static String downloadUrl;
	int defaultWidth = 800;
	int defaultHeight2 = 630;
	int defaultHeight = 141;
	int dividerLocation = 210;
	int ftpDividerLocation = 210;

	public static int sidebarDividerLocation;

	JPanel contentPanel2;
	JPanel buttonPanel;

	int dividerLocation2;

	JSplitPane splitPane;

	void initUi() {
		Config config = App.getInstance().getSettings();

		// A relative path resolves against the process working directory.
		setIconImage(Toolkit.getDefaultToolkit().getImage("./img/logo.png"));
		defaultFont = App.getInstance().getTheme();

		setMinimumSize(new Dimension(560, 500));

		setSize(defaultWidth, defaultHeight2);
		rootPanel = new RootPanel(this);
		rootPanel.setLayout(new MigLayout("insets 0 0 0 0"));

		setContentPane(rootPanel);

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setOpaque(false);
		splitPane.setBackground(Color.blue);
		rootPanel.add(splitPane, "growx ,growy");

		tabPanel = new SidebarPanel();
		tabPanel.setOpaque(false);

		buttonPanel = tabPanel;
		splitPane.setLeftComponent(buttonPanel);

		contentPanel2 = new JPanel();

		contentPanel2.setLayout(new MigLayout("insets 0 0 0 0", "[]", "[]0[grow]"));

		buildContentPanel();
		refreshLayout(this);
		contentPanel2.add(tabContainer, "width :: ,growx,growy,wrap");
		splitPane.setRightComponent(contentPanel2);

		// The connect dialog is built only once and reused after that.
		if (dialog == null) {
			dialog = new ConnectDialog(this);
			dialog.refreshLayout(this);
		}

		markStartTime();

		// Ticks once a second and hands updateMonitor to the event thread. The loop never exits;
		// an interrupt is only printed and the loop carries on.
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
				// disconnected; subclasses are not matched. This also runs when minimize-on-close
				// merely hides the window.
				ArrayList<DialogHelper.DialogPanel> tabList = tabManager.getTabs();
				for (DialogHelper.DialogPanel tabWrap : tabList) {
					JComponent component = tabWrap.getComponent();
					if (component.getClass().equals(JediTermWidget.class)) {
						JediTermWidget wg = (JediTermWidget) component;

						Session session = wg.getTtyConnector().getSession();
						if (session != null) {
							session.disconnect();
						}
					}
				}

				saveLayout();

				if (App.getInstance().getSettings().isMinimizeOnClose()) {
					setVisible(false);
				} else {
					exitApp();
				}
			}
		});

		// Every move or resize records the current bounds.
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

		addWindowStateListener(new WindowStateListener() {
			public void windowStateChanged(WindowEvent e) {
				int state = getExtendedState();
				// A window minimized while maximized carries both flags, so it still counts as
				// maximized and restores to the maximized state.
				if (state == MAXIMIZED_BOTH || state == (MAXIMIZED_BOTH | ICONIFIED)) {
					lastMaximizeTime = System.currentTimeMillis();
					Logger.logMessage("最大化 " + getBounds());
					maximized = true;
				} else {
					maximized = false;
				}

			}
		});

		// Bounds are applied before maximizing, so un-maximizing returns to the saved size and
		// position.
		Rectangle rec = config.getWindowBounds();
		if (rec != null) {
			this.setBounds(rec);
		} else {
			setLocationRelativeTo(null);
		}
		if (config.isMaximized()) {
			setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
		}

		trayDialog = new TrayDialog();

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
					// A left-button release on the tray icon toggles maximize. Other buttons do
					// nothing.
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

			try {
				tray.add(trayIcon);
			} catch (AWTException e) {
				e.printStackTrace();
			}

			try {
				MenuItem item3 = new MenuItem("Exit");
				item3.setFont(Fonts.defaultFont);
				ActionListener al = new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						exitApp();
					}
				};
				item3.addActionListener(al);
				trayMenu.add(item3);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		Checker.checking();

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowActivated(WindowEvent e) {
				super.windowActivated(e);

				// The monitor is only refreshed while at least one tab is open.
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

		sidebarDividerLocation = config.getDividerLocation();
		dividerLocation2 = config.getSidebarWidth();
		dividerLocation = config.getDividerLocation2();
		ftpDividerLocation = config.getFtpDividerLocation();
		// The saved divider may be narrower than the sidebar allows, so it is raised to the
		// sidebar's minimum width.
		int min = buttonPanel.getMinimumSize().width;
		if (sidebarDividerLocation < min) {
			sidebarDividerLocation = min;
		}
		splitPane.setDividerLocation((sidebarDividerLocation));

		// With the sidebar hidden, the split pane is dropped and the content panel fills the root
		// panel alone.
		if (!App.getInstance().getSettings().isSidebarVisible()) {
			rootPanel.removeAll();
			rootPanel.add(contentPanel2, "growx ,growy");
		}

		updater = new UpdateDialog(this);

		// With App.isStartHidden set, the frame is built but stays hidden.
		if (App.isStartHidden) {
			setVisible(false);
		} else {
			setVisible(true);
		}

		App.executor.execute(new Runnable() {
			public void run() {
				while (true) {

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					// This loop runs on the executor thread, not the Swing event thread.
					if (isVisible()) {
						updateState();
					}
					// 86400000 ms is 24 × 60 × 60 × 1000, one day.
					long day = 86400000l;
					// check for updates at most once a day, and only while the user has been active recently
					if (System.currentTimeMillis() - lastActionTime < 1l * day
							&& System.currentTimeMillis() - lastCheckTime > 1l * day) {
						UpdateTools updateTools = App.getInstance().getUpdateTools();

						if (!updateTools.hasNewVersion() && !updateTools.isUpdating()) {
							updater.checkUpdate();
							// Polls for about 5 seconds (50 × 100 ms) so the dialog appears once
							// an update starts.
							for (int i = 0; i < 50; i++) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (updateTools.isUpdating() && !updater.isVisible()) {
									updater.setLocationRelativeTo(TerminalFrame.this);
									updater.setVisible(true);
									Checker.track(updater);
								}
							}
						}

						// Set whether or not a check ran, so the next attempt waits another full
						// day.
						lastCheckTime = System.currentTimeMillis();
					}
				}
			}
		});

		// Most window lifecycle events trigger updateState, but iconify does not.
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

		ShortcutConfig previousConfig = App.getInstance().getSettings().getShortcut(ShortcutKeys.PREVIOUS_TAB);
		ShortcutConfig nextConfig = App.getInstance().getSettings().getShortcut(ShortcutKeys.NEXT_TAB);
		AppKeyListener appKeyListener = new AppKeyListener(this) {
			@Override
			public void onKey(KeyEvent event) {
				KeyStroke keyStroke = KeyStroke.getKeyStrokeForEvent(event);

				boolean isNumChoose = false;
				// Modifier masks 2 and 8 are the AWT CTRL_MASK and ALT_MASK. Ctrl or Alt with a
				// digit 1 to 9 selects that tab number; 0 and non-digits leave num at 0 and select
				// nothing.
				if (event.getModifiers() == 8 || event.getModifiers() == 2 || event.isAltDown() || event.isControlDown()) {
					int num = 0;
					try {
						String str = new StringBuilder(String.valueOf(event.getKeyChar())).toString();
						str = str.trim();
						if (!str.equals("") && StringUtils.isNumeric(str)) {
							num = Integer.parseInt(str);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (num > 0) {
						DialogHelper.DialogPanel tabWrap = tabManager.getTab(num);
						if (tabWrap != null) {
							tabManager.selectTab(tabWrap);
						}
					}
				}
				// The shortcut checks still run after a digit selection, and the first match wins.
				// Previous and next are read once when the listener is built; toggle is read again
				// on every key.
				if (keyStroke.equals(previousConfig.getKeyStroke())) {
					tabManager.selectPrevious();
				} else if (keyStroke.equals(nextConfig.getKeyStroke())) {
					tabManager.selectNext();
				} else if (keyStroke.equals(
						App.getInstance().getSettings().getShortcut(ShortcutKeys.TOGGLE).getKeyStroke())) {
					tabManager.toggleSidebar(tabManager.getSelectedTab());
				}

			}
		};
		App.getInstance().getKeyManager().addListener(appKeyListener);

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
		// A toolkit-wide listener sees mouse events from every window of the application, not only
		// this frame.
		Toolkit.getDefaultToolkit().addAWTEventListener(awtListener, AWTEvent.MOUSE_EVENT_MASK);
	}

}
