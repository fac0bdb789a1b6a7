package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.util.Random;
import javax.swing.JComponent;
import javax.swing.JFrame;
import seldanex.ui.DialogPanel;
import seldanex.ui.FtpView;
import seldanex.ui.ShellDetailView;
import seldanex.ui.ShellView;
import seldanex.ui.TerminalView;

public class TerminalFrame extends JFrame implements TerminalActionProvider,TerminalHost.ConnectionListener,TaskRunner.Listener,DialogPanel.Listener {

    Random random=new Random();
    int activeIndex=1;
    JediTermWidget terminalWidget;
    int defaultWidth2 = 240;
    String backupUrl;
    public static String versionText;
    int dividerLocation = 210;
    int ftpDividerLocation=210;
    JComponent currentComponent;
    int dividerWidth=3;

    /**
     * Switches the split layout and detail panel to match the selected tab's component type;
     * components of any other type only get the divider size reset and the refresh.
     */
    @Override
    public void onTabSelected(DialogPanel.TabEvent tabEvent) {

        DialogPanel.TabWrap tabWrap= tabEvent.getTabWrap();
        currentComponent=tabWrap.getComponent();
        ShellDetailView.ShellDetailPanel shellDetailPanel=null;
        ShellConfig shellConfig= App.getInstance().getSettings();

        // Exact class comparison, so a subclass of a listed type matches no branch.
        if(currentComponent.getClass().equals(JediTermWidget.class)){
            Session.clear();
            // With no tabs, terminalWidget keeps whatever it last held.
            if(AppExecutor.getTabs().size()>0){
                terminalWidget=(JediTermWidget) currentComponent;
            }
            if(terminalWidget!=null){
                terminalWidget.getTerminalPanel().requestFocus();
                shellDetailPanel = terminalWidget.getShellDetailPanel();
                shellDetailPanel.clearDetailPanel();
                if(!terminalWidget.isShowFtpUI()){
                    // Only restores the layout when a bottom panel is actually attached.
                    if(splitPane.getBottomComponent()!=null){
                        restoreLayout();
                    }
                }else {
                    showShellDetailPanel(shellDetailPanel);
                }
            }
            afterTabSelected();
        }else if(currentComponent.getClass().equals(TerminalView.TerminalPanel.class)){
            dividerLocation=shellConfig.getDividerLocation();
            // The saved value counts from the bottom: height 800 and saved 210 put the divider at
            // 590.
            int h=splitPane.getHeight()-dividerLocation;
            splitPane.setDividerLocation(h);
            contentPanel2=(TerminalView.TerminalPanel)currentComponent;
            Session.markStartTime();
            // Cleared so later code does not treat the previous terminal as current.
            terminalWidget=null;
            restoreLayout();
            updateDetailPanel(contentPanel2.getDetailPanel());
            afterTabSelected();

        }else if(currentComponent.getClass().equals(ShellView.ShellPanel.class)){

            ftpDividerLocation=shellConfig.getFtpDividerLocation();
            int h=splitPane.getHeight()-ftpDividerLocation;
            splitPane.setDividerLocation(h);
            contentPanel=(ShellView.ShellPanel)currentComponent;
            Session.clear();

            terminalWidget=null;
            restoreLayout();
            updateDetailPanel(contentPanel.getDetailPanel());
            afterTabSelected();

        }else if(currentComponent.getClass().equals(FtpView.Browser.FilePanel.class)){
            ftpDividerLocation=shellConfig.getFtpDividerLocation();
            int h=splitPane.getHeight()-ftpDividerLocation;
            splitPane.setDividerLocation(h);
            filePanel=(FtpView.Browser.FilePanel)currentComponent;
            Session.clear();
            terminalWidget=null;
            restoreLayout();
            updateDetailPanel(filePanel.getDetailPanel());
            afterTabSelected();
        }
        if(currentComponent.getClass().equals(JediTermWidget.class)){
            updateDetailPanel(shellDetailPanel);
        }else {
            splitPane.setDividerSize(dividerWidth);
        }
        refreshLayout();
        // Tab events fire only while at least one tab exists.
        if(AppExecutor.getTabs().size()>0){
            onTabEvent(true);
        }
    }

}
