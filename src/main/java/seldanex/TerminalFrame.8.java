package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.util.Random;
import javax.swing.JFrame;
import seldanex.ui.DialogHelper;
import seldanex.ui.ShellDetailPanel;

public class TerminalFrame extends JFrame implements TerminalActionProvider, TerminalHost.PanelHost, AppExecutor.TaskCallback, DialogHelper.DialogPanel {

    Random random = new Random();
    JediTermWidget terminalWidget;
    int defaultWidth2 = 240;
    int defaultHeight = 141;
    int dividerLocation3 = 141;
    int dividerWidth = 3;
    int dividerLocation2;

    public void updateDetailPanel(ShellDetailPanel panel) {
        // A null panel means the widget's own detail panel.
        if(panel == null)
            panel = terminalWidget.getShellDetailPanel();
        ShellConfig par = App.getTheme().getShellConfig();
        int newHeight = 0;
        int newIndex = panel.getSelectedIndex();
        boolean fromConfig = panel.isFromConfig();
        boolean openPanel;

        // From config, the stored flag decides; otherwise any selected tab opens the panel.
        if(fromConfig) {
            openPanel = par.isShowDetailPanel();
        }
        else {
            openPanel = panel.getSelectedIndex() > -1;
        }

        if(openPanel) {
            splitPane.setDividerSize(dividerWidth);
            if(newIndex == ShellConfig.DRARETOR) {
                newHeight = par.getSingleHeight();
            }
            else if(newIndex == ShellConfig.TYPE_MULTI_PORT) {
                newHeight = par.getMultiHeight();
                // Multi-port height is raised to at least 100.
                if(newHeight < 100) newHeight = 100;
            }
            // Placed from the bottom so the panel gets newHeight pixels; e.g. split height 600,
            // newHeight 141, divider 3 give location 456.
            int h = splitPane.getHeight() - newHeight - dividerWidth;
            splitPane.setDividerLocation(h);
            onTabSelected(panel);
        }
        else {
            terminalWidget.showCommandPanel();
            // Saves the panel's current height before the divider moves to the bottom edge.
            dividerLocation2 = splitPane.getHeight() - splitPane.getDividerLocation() - dividerWidth;
            splitPane.setDividerLocation(splitPane.getHeight());
            splitPane.setDividerSize(0);
            panel.setPanelIndex(-1);
        }
        if(panel != null) panel.setPanelOpen(false);
    }

    public void onTabSelected(ShellDetailPanel panel) {
        ShellConfig par = App.getTheme().getShellConfig();
        int idx = panel.getSelectedIndex();
        if(idx == ShellConfig.DRARETOR) {
            // Panel height is split height minus divider location minus divider width; stored as
            // the single-port height.
            dividerLocation2 = dividerLocation3 = splitPane.getHeight() - splitPane.getDividerLocation() - dividerWidth;
            par.setSingleHeight(dividerLocation3);
        }
        else if(idx == ShellConfig.TYPE_MULTI_PORT) {
            dividerLocation2 = defaultHeight = splitPane.getHeight() - splitPane.getDividerLocation() - dividerWidth;
            par.setMultiHeight(defaultHeight);
        }
    }
}
