/*
 * Builds the port-mapping client's main window and tray icon, loads and saves its XML settings,
 * and keeps the mapping rule table filled from the control client. The constructor runs in a fixed
 * order: it loads the config (writing it once if absent), creates the panel, shows the frame, then
 * creates the managers and control client and starts rule loading. Rule loading runs on background
 * threads, retried every second until it succeeds and repeated every six hours. Account status and
 * time values set from outside are pushed straight into the panel and tray icon.
 */
package com.pm.ui;

import app.endpoint.MapRule;

import com.pm.ControlClient;
import com.pm.MapAClientManager;
import com.pm.PortMapClientManager;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import config.ClientConfig;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * 主管理界面
 */
public class PMClientUI {
	PortMapClientManager portMapClientManager;
	Dimension size = new Dimension(560 ,420);
	/**
	 * Port the constructor binds for non-xt builds; the static block may replace it per build
	 * name.
	 */
	static int monPort = 36685;
	PortMapPanel mainPanel;
	static String logoImg = "img/logo.png";
	static String offlineImg = "img/offline.png";
	private TrayIcon trayIcon;
	private SystemTray tray;
	static  String name = "端口映射工具 - 网络通2.2";

	public static String configName = "ClientConfig.xml";

	MapAClientManager mapAClientManager;
	
	String userId = "test";
	public ControlClient controlClient;
	ClientConfig config; 
	
	boolean accountError = false;
	
	long availTime;
	long leaveTime;
	
	/**
	 * Read once at class load, so the pm.baseUrl property must be set before this class is first
	 * used; every URL below is built from it at that moment.
	 */
	static String baseUrl = System.getProperty("pm.baseUrl", "http://pm.vendor.example/wantong/");
	
	String serviceUrl = baseUrl + "clientservice";
	String mapServerListUrl = baseUrl + "clientaccess/serverlist.xml";
	
	public static String updateUrl = baseUrl + "clientaccess/" + "update.properties";
	public static String messageUrl = baseUrl + "clientaccess/" + "message.html";
	public static String jcurl = "http://www.vendor.example/jc.html";
	
	/**
	 * Set by the constructor to the newest instance; get returns null until one exists.
	 */
	static PMClientUI ui;
	
	boolean min = false;
	static String customName = "xt";
	public static String clientType;
	
	public static boolean free = true;
	
	/**
	 * Copied from free during static initialization, while free is still true, so the branded
	 * branch below runs; changing free later does not change custom.
	 */
	static boolean custom = free;
	
	public static String wetsite = "http://www.vendor.example";
	public static String upgradeUrl;
	
	public static int localVersion = 230;
	
	public static String startupName = "wtg";
	
	// customized builds override branding, ports and URLs
	static {
		// With customName "xt", only the xt block below matches, giving port 59958, version 1 and
		// start-up name xtunnel2 on top of the shared branded paths set first.
		if(custom){
			updateUrl = baseUrl + "clientaccess_" + customName + "/update.properties";
			messageUrl = baseUrl + "clientaccess_" + customName + "/message.html";
			name = "\u6211\u7684\u4e16\u754c\u5185\u7f51\u7aef\u53e3\u6620\u5c04\u5de5\u51771.0";
			clientType = customName;
			logoImg = "img/logo_" + customName + ".png";
			offlineImg = "img/offline_" + customName + ".png";
			wetsite = "http://www.partner.example/" + customName + ".html";
			upgradeUrl = "http://www.partner.example/upgrade.html";
			String freeSize = "http://www.reseller.example/r/";
			if(customName.equals("ky")){
				monPort = 32334;
				localVersion = 10;
				name = "\u5feb\u96e8";
			}
			if(customName.equals("xt")){
				monPort = 59958;
				localVersion = 1;
				name = "XTunnel\u5185\u7f51\u7aef\u53e3\u6620\u5c04 1.0";
				wetsite = "http://www.partner.example/?xtc";
				startupName = "xtunnel2";
			}
			if(custom && customName.equals("wfn")){
				monPort = 35687;
				localVersion = 0;
				name = "\u5916\u7f51\u8bbf\u95ee\u5185\u7f51\u5de5\u51771.0";
				wetsite = freeSize + customName + "/home.php";
				upgradeUrl = freeSize + customName + "/upgrade.php";
				updateUrl = freeSize + customName + "/update.properties";
				messageUrl = freeSize + customName + "/message.html";
			}
		}
	}
	
	
	public PMClientUI(boolean min) throws Exception {
		ui = this;
		this.min = min;
		
		// The xt build skips this. Otherwise binding fails if the port is already taken; the error
		// is only printed and start-up goes on. The thread accepts one connection and then ends,
		// leaving the server socket open.
		if(!PMClientUI.customName.equals("xt")){
			try{
				final ServerSocket socket = new ServerSocket(monPort);
				new Thread(){
					public void run() {
						try {
							socket.accept();
						} catch (IOException e) {
							e.printStackTrace();
						}
					};
				}.start();
			}catch(Exception e ){
				e.printStackTrace();
			}
		}
		// Writing back right after loading creates the file with defaults when it is absent; an
		// existing file that cannot be read is left as it is.
		boolean absent = !new File(configName).exists();
		loadConfig();
		if(absent)
			saveConfig();
		
		// The panel must exist before initUI, which uses it as the content pane, and before init,
		// whose loader thread writes rules into its table.
		mainPanel = new PortMapPanel(this);
		initUI();
		init();
	}
	
	public static PMClientUI get(){
		return ui;
	}
	
	void exit(){
	}
	
	void init() throws Exception{
		mapAClientManager = new MapAClientManager(this);
		portMapClientManager  = new PortMapClientManager(this);
		// The control client must be set before loadRule, since the loader thread calls it at
		// once.
		controlClient = new ControlClient(this , MapRule.controlProtocol);
		loadRule(-1);
		
		// Reloads rules every six hours (1000*60*60*6 = 21,600,000 ms); an interrupt only cuts one
		// wait short and the loop goes on.
		new Thread(){
			public void run() {
				while(true){
					try {
						Thread.sleep(1000*60*60*6);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					loadRule(-1);
				}
			};
		}.start();
	}
	
	Thread loadThread;
	/**
	 * Replaces any running loader: the old one is interrupted and stops when it next sleeps. The
	 * new one retries every second until startLoadRule succeeds, then fills the table and, only
	 * for a positive id, selects that mapping; -1 selects nothing.
	 */
	void loadRule(final int selectMapId){
		if(loadThread != null){
			loadThread.interrupt();
		}
		loadThread = new Thread(){
			public void run() {
				while(true){
					try {
						List<MapRule> list = controlClient.startLoadRule();
						updateTcpMapRule(list);
						if(selectMapId > 0){
							select(selectMapId);
						}
						break;
					} catch (Exception e) {
						e.printStackTrace();
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							break;
						}
					}
				}
			};
		};
		loadThread.start();
	}
	
	void select(final int mapId){
		mainPanel.select(mapId);
	}
	
	/**
	 * True for null or the empty string; a blank string such as " " counts as non-empty.
	 */
	boolean isEmpty(String s){
		boolean b = false;
		if(s == null){
			b = true;
		}else{
			b = s.equals("");
		}
		return b;
	}
	public void updateTcpMapRule(List<MapRule> list){
		mainPanel.getTcpMapRuleListTable().setMapRuleList(list);
	}
	
	void initUI(){
		JFrame frame = new JFrame(name);
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(logoImg));
		frame.setContentPane(getComponent());
		frame.setSize(size);
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// When min is true the window opens iconified.
		frame.setExtendedState(min ? JFrame.ICONIFIED : JFrame.NORMAL);
		frame.setVisible(true);
		// Without tray support trayIcon stays null, which updateUIStatus checks before changing
		// the icon.
		if(SystemTray.isSupported()){
			tray = SystemTray.getSystemTray();
			trayIcon = new TrayIcon(Toolkit.getDefaultToolkit().getImage(logoImg), name);
			trayIcon.setImageAutoSize(true);
			try{
				tray.add(trayIcon);
			}catch(AWTException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Picks the status text and the tray image from accountError; it needs mainPanel, so it must
	 * not run before the constructor creates it.
	 */
	public void updateUIStatus(){
		String message = "";
		if(accountError){
			message = "未登录,请检查登录账号密码";
		}else{
			message = "正常";
		}
		if(trayIcon != null){
			trayIcon.setImage(Toolkit.getDefaultToolkit().getImage(accountError ? offlineImg : logoImg));
		}
		mainPanel.setStatus(message);
	}

	/**
	 * Starts from a default ClientConfig so that a missing or unreadable file still leaves config
	 * non-null; the file is decoded with the platform default charset.
	 */
	public void loadConfig(){
		config = new ClientConfig();
		XStream xs = new XStream(new DomDriver());
		File cf = new File(configName);
		if(cf.exists()){
			try(FileInputStream fis = new FileInputStream(cf)){
				config = (ClientConfig)xs.fromXML(new InputStreamReader(fis));
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * Overwrites the whole file from the current config; write errors are only printed.
	 */
	public void saveConfig(){
		
		XStream xs = new XStream(new DomDriver());
		try(FileOutputStream fs = new FileOutputStream(configName)){
			xs.toXML(config , fs);
			fs.flush();
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}

	public PortMapPanel getMainPanel() {
		return mainPanel;
	}

	public JComponent getComponent() {
		return mainPanel;
	}

	public void editRule() {
		mainPanel.tcpMapRuleListTable.editRule();
	}

	public void setMainPanel(PortMapPanel mainPanel) {
		this.mainPanel = mainPanel;
	}

	public MapAClientManager getMapAClientManager() {
		return mapAClientManager;
	}

	public void setMapAClientManager(MapAClientManager mapAClientManager) {
		this.mapAClientManager = mapAClientManager;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ControlClient getControlClient() {
		return controlClient;
	}

	public void setControlClient(ControlClient controlClient) {
		this.controlClient = controlClient;
	}

	public ClientConfig getConfig() {
		return config;
	}

	public void setConfig(ClientConfig config) {
		this.config = config;
	}
	public boolean isAccountError() {
		return accountError;
	}

	public void setAccountError(boolean accountError) {
		this.accountError = accountError;
		// Setting the flag refreshes the status text and tray icon at once.
		updateUIStatus();
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}


	public long getAvailTime() {
		return availTime;
	}


	public void setAvailTime(long availTime) {
		this.availTime = availTime;
		// Each time setter redraws the panel's time display, so mainPanel must already exist.
		mainPanel.updateTime();
	}


	public long getLeaveTime() {
		return leaveTime;
	}


	public void setLeaveTime(long leaveTime) {
		this.leaveTime = leaveTime;
		mainPanel.updateTime();
	}


	public PortMapClientManager getPortMapClientManager() {
		return portMapClientManager;
	}


	public void setPortMapClientManager(PortMapClientManager portMapClientManager) {
		this.portMapClientManager = portMapClientManager;
	}
}
