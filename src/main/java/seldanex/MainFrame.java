package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import seldanex.TaskEvents.TaskCallback;
import seldanex.TerminalEvents.TerminalListener;
import seldanex.ui.HostDetectViews.HostDetectPanel;
import seldanex.ui.ShellDetectViews.ShellDetectPanel;
import seldanex.ui.TabViews.DialogPanel;
import seldanex.ui.TabViews.TabBar;
import seldanex.ui.TabViews.TabWrap;

public class MainFrame extends JFrame implements TerminalActionProvider, TerminalListener, TaskCallback, DialogPanel {

	JediTermWidget terminalWidget;

	JPanel contentPanel2;

	Random random = new Random();

	//容器窗口初始大小
	int defaultWidth2 = 240;
	int defaultHeight = 141;
	
	void applyTabBackground() {
		terminalHost = App.getInstance().getDialogHelper().getTerminalHost();
		Color bgColor = terminalHost.getBackground();
		bgColor = ThemeColors.adjust(bgColor);
		contentPanel2.setOpaque(false);
		rootPanel.repaint();
		ArrayList<TabWrap> tabList = terminalComponentSlot.getTabs();
		for(TabWrap tabWrap : tabList) {
			JComponent component = tabWrap.activeTab();
			// Exact class match, so subclasses of JediTermWidget, HostDetectPanel or
			// ShellDetectPanel are skipped and get no theme update.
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
		// The tab bar is refreshed once, after every tab has been updated.
		terminalComponentSlot.refresh();
	}
	
	public ArrayList<JediTermWidget> getTerminalWidgets() {
		ArrayList<JediTermWidget> widgetList = new ArrayList<JediTermWidget>();
		ArrayList<TabWrap> tabList = terminalComponentSlot.getTabs();
		for(TabWrap tabWrap : tabList) {
			JComponent component = tabWrap.activeTab();
			// Only each tab's active component is checked, with an exact class match. The result
			// is a new list, empty when no tab shows a terminal.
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
		ArrayList<TabWrap> tabList = terminalComponentSlot.getTabs();
		for(TabWrap tabWrap : tabList) {
			JComponent component = tabWrap.activeTab();
			if(component.getClass().equals(JediTermWidget.class)) {
				JediTermWidget wg = (JediTermWidget) (component);
				SessionConfig config_cache = ShellPanels.getConnectConfig_cache();
				// configId must be non-null whenever any terminal tab exists, or this throws
				// NullPointerException.
				if(configId.equals(config_cache.getConfigId())) {
					SessionConfig config_cache_new = App.getInstance().getConfigStore().reconnectWidget(wg);
					// The tab now holds the reconnected config's cache, so it is refreshed after
					// the content is swapped.
					tabWrap.setTabContent(config_cache_new.getConfigCache());
					tabWrap.refresh();
				}
			}
		}
	}

	public TabBar getTerminalComponentSlot() {
		return terminalComponentSlot;
	}

	public void setTerminalComponentSlot(TabBar tabBar) {
		terminalComponentSlot = tabBar;
	}
}
