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

import seldanex.ui.ByteTransform;
import seldanex.ui.CommandPanels;
import seldanex.ui.ConfigStore;
import seldanex.ui.ConnectUi;
import seldanex.ui.ConnectionHandler;
import seldanex.ui.ConnectionViews;
import seldanex.ui.DialogHelper;
import seldanex.ui.DialogSupport;
import seldanex.ui.MonitorPanels;
import seldanex.ui.TabSupport;

/**
 * One instance receives the terminal action, FTP, connection and dialog callbacks, so their
 * handlers share the fields below.
 */
public class TerminalFrame extends JFrame
  implements TerminalActionProvider, TerminalHost.FtpClient, AppExecutor.ConnectionListener, DialogSupport.DialogPanel
{
  /**
   * JFrame is Serializable, so this fixed value keeps the serialized form compatible; changing it
   * makes older streams fail with InvalidClassException.
   */
  private static final long serialVersionUID = -1392122756343236639L;
  /**
   * Unseeded, so the sequence differs on each run.
   */
  Random random = new Random();
  /**
   * Static, so every frame in the JVM shares this cache; HashMap has no locking, so callers on
   * different threads must coordinate themselves.
   */
  private static final Map<String, ImageIcon> iconCache = new HashMap<>();
  ConnectionHandler connectionListener;
  int activeIndex = 1;
  JediTermWidget terminalWidget2;
  JediTermWidget terminalWidget;
  int selectedIndex = 0;
  JButton connectButton;
  JToggleButton pinButton;
  int selectedWidget = -1;
  int defaultWidth = 240;
  boolean checking = false;
  String backupUrl;
  String downloadUrl;
  public static String appName;
  public static String domain;
  String mapId;
  String domainName = "FinalShell";
  ByteTransform dstAddress;
  DialogHelper dialogHelper;
  float scale = 1.0F;
  int defaultWidth2 = 800;
  int defaultHeight = 630;
  int defaultHeight2 = 141;
  int dividerLocation = 141;
  int dividerLocation2 = 210;
  int dividerLocation3 = 210;
  public static int maximizedBounds;
  JPanel buttonPanel;
  JPanel contentPanel;
  int dividerLocation4;
  MonitorPanels.OpenDialog openDialog;
  MonitorPanels.MonitorPanel monitorPanel;
  JediTermWidget lastMonitorWidget = null;

  MonitorPanels.RootPanel rootPanel;

  JPanel contentPanel2;

  ShellPanel shellPanel;

  ConnectUi.Dialogs.ConnectDialog connectDialog;

  ConfigStore.Config config;

  ConnectUi.Forms.HostForm hostForm;

  ConnectUi.Lists.HostList hostList;

  SessionManager.Session session;

  TabSupport.TabBar tabBar;

  JSplitPane splitPane;

  ChartEngine chartEngine;

  TerminalView currentWidget;

  long lastActionTime;

  boolean maximized = false;

  Rectangle currentBounds;

  Rectangle previousBounds;
  Rectangle terminalBounds;
  int activeTab = 0;
  DialogSupport.SplitContainerImpl splitContainer;
  DialogSupport.DialogController dialogHelper2;
  /**
   * Created eagerly, unlike the other component fields, which stay null until assigned.
   */
  MonitorPanels.PanelSettings dialogPanel = new MonitorPanels.PanelSettings();
  CommandPanels.CommandPanel commandPanel;
  JComponent activeComponent;
  ConnectionViews.StatusView statusView;
}
