/*
 * Binds two check boxes to the shared settings. Each showing reloads them from the settings, and
 * OK writes both back, saves and hides the dialog. Closing the dialog any other way leaves the
 * changes unsaved, and the next showing overwrites them.
 */
package seldanex.ui.options;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import net.miginfocom.swing.MigLayout;
import seldanex.App;
import seldanex.ShellConfig;
import seldanex.TerminalFrame;

/**
 * The global options; OK saves them.
 */
public class OptionsDialog extends JDialog {

    final JCheckBox minimizeOnClose = new JCheckBox("关闭窗口时最小化到托盘");
    final JCheckBox showDetailPanel = new JCheckBox("显示终端下方的详情面板");

    public OptionsDialog(TerminalFrame frame) {
        super(frame, "选项");
        setLayout(new MigLayout("insets 12 12 12 12", "[grow]", "[][][]"));
        add(minimizeOnClose, "wrap");
        add(showDetailPanel, "wrap");
        JButton ok = new JButton("确定");
        add(ok, "align right");
        // The setVisible(false) call here goes through the override below, which skips the reload
        // because the flag is false.
        ok.addActionListener(e -> {
            ShellConfig config = App.getSettings();
            config.setMinimizeOnClose(minimizeOnClose.isSelected());
            config.setShowDetailPanel(showDetailPanel.isSelected());
            config.save();
            setVisible(false);
        });
        pack();
    }

    @Override
    public void setVisible(boolean b) {
        // Reloading only when shown makes the boxes start from the saved values instead of earlier
        // unsaved clicks.
        if (b) {
            minimizeOnClose.setSelected(App.getSettings().isMinimizeOnClose());
            showDetailPanel.setSelected(App.getSettings().isShowDetailPanel());
        }
        super.setVisible(b);
    }
}
