package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Rectangle;
import java.util.Random;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import seldanex.ui.DialogHelper;

public class TerminalFrame extends JFrame implements TerminalActionProvider,TerminalHost.Listener,
        AppExecutor.Task, DialogHelper.DialogPanel {

    Random random = new Random();

    int activeIndex = 1;
    JediTermWidget terminalWidget2;
    JediTermWidget terminalWidget;
    int activeTab = 0;

    JButton connectButton;
    JToggleButton pinButton;

    int selectedIndex = -1;

    int defaultWidth2 = 240;
    int defaultHeight = 141;
    int dividerLocation3 = 141;

    /**
     * 配置面板的默认分割位置
     */
    int dividerLocation = 210;
    /**
     * ftp面板的默认分割位置
     */
    int ftpDividerLocation = 210;

    JSplitPane splitPane;
    long lastActionTime;

    boolean maximized = false;
    /**
     * 最大化之前的尺寸
     */
    Rectangle maximizedBounds;
    Rectangle previousBounds;
    Rectangle currentBounds;
    long lastCheckTime;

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

    void toggleMaximize() {
        // Elapsed milliseconds since lastActionTime; a negative value, from the clock moving back,
        // fails the window check below.
        long t = System.currentTimeMillis()- lastActionTime;
        /**
         * 两次操作间隔不足500ms时，记录最大化前的尺寸
         */
        if (t >= 0l && t < 500l)  {
            // A copy is taken so that later reassignments of currentBounds leave the saved size
            // unchanged.
            maximizedBounds = new Rectangle(currentBounds.x, currentBounds.y, currentBounds.width, currentBounds.height);
            DebugLog.print("最大化前 " + maximizedBounds);

        }
        // Order matters: currentBounds takes the old previousBounds before previousBounds is
        // overwritten, so currentBounds trails the frame bounds by two calls.
        currentBounds = previousBounds;

        previousBounds = getBounds();
    }

    /**
     * 保存布局状态
     */
    void restoreLayout() {
        // Writes the current layout values into the shared settings object.
        ShellConfig config = App.getInstance().getSettings();
        config.setMaximized(maximized);
        // While maximized, the size recorded before maximizing is stored instead of the current
        // frame bounds.
        if(!maximized)
            config.setBounds(getBounds());
        else
            config.setBounds(maximizedBounds);
        config.setDividerLocation(splitPane.getDividerLocation());
        config.setHeight(defaultHeight);
        config.setSecondDivider(dividerLocation3);
        config.setFirstDivider(dividerLocation);
        config.setFtpDivider(ftpDividerLocation);
        App.getInstance().showPopup();
    }

    public void onToggleClick() {
        App.getInstance().toggleMaximize();
    }
}
