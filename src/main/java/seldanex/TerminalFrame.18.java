package seldanex;

import com.alee.laf.button.WebButton;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.util.Random;
import javax.swing.JFrame;
import seldanex.ui.DialogHelper;
import seldanex.ui.DialogPanel;
import seldanex.ui.FullScreenDialogs;

/**
 * Terminal window frame: holds the terminal widgets, the upgrade button and the full screen state.
 */
public class TerminalFrame extends JFrame implements TerminalActionProvider, TerminalHost.SessionEvents, AppExecutor.ConnectionListener, DialogHelper.DialogEvents {

    Random random = new Random();
    JediTermWidget terminalWidget;
    JediTermWidget terminalWidget2;

    int defaultWidth2 = 240;

    /**
     * Holds the pro flag despite its name; setProMode writes it and isProMode reads it.
     */
    boolean downloading = false;

    WebButton upgradeButton;

    String freeLabel = "升级高级版";
    String proLabel = "高级版";

    /**
     * Stores the pro flag, updates the upgrade button label and passes the flag on to the child panels.
     */
    @Override
    public void setProMode(boolean pro) {
        // Stored before the panels are told, so isProMode already matches the flag they receive.
        downloading = pro;

        // proLabel is shown while pro, freeLabel otherwise; upgradeButton must be set before this
        // runs.
        if(downloading == true){
            upgradeButton.setText(proLabel);
        }else{
            upgradeButton.setText(freeLabel);
        }

        monitorPanel.setProMode(pro);
        rootPanel.getRootPanel().setProMode(pro);
        sessionHost.getSessionPanel().setProMode(pro);
    }

    @Override
    public boolean isProMode() {
        return downloading;
    }

    public DialogPanel.MonitorPanel getMonitorPanel() {
        return monitorPanel;
    }

    public void setMonitorPanel(DialogPanel.MonitorPanel monitorPanel) {
        this.monitorPanel = monitorPanel;
    }

    @Override
    public void onTabEvent(DialogHelper.DialogEvent event) {
    }

    @Override
    public void onTabSelected(DialogHelper.DialogEvent event) {
    }

    boolean fullScreen = false;

    public FullScreenDialogs.FullScreenDialog getFullScreenDialog() {
        return fullScreenDialog;
    }

    public void setFullScreenDialog(FullScreenDialogs.FullScreenDialog fullScreenDialog) {
        this.fullScreenDialog = fullScreenDialog;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Only records the flag; nothing here changes the window or the full screen dialog.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

}
