/*
 * Reports whether the settings allow the full version, plus the free version's history row limit,
 * in a dialog that only offers a close button.
 */
package seldanex.ui.upgrade;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;
import seldanex.App;
import seldanex.Settings;
import seldanex.TerminalFrame;

/**
 * Tells the licence state and what the full version adds; it sells nothing.
 */
public class UpgradeDialog extends JDialog {

    public UpgradeDialog(TerminalFrame frame) {
        super(frame, "升级高级版");
        setLayout(new MigLayout("insets 12 12 12 12", "[grow]", "[][][]"));
        boolean allowed = App.getSettings().getSettings().isAllowed();
        add(new JLabel(allowed ? "当前为高级版" : "当前为免费版"), "wrap");
        add(new JLabel("免费版的历史列表最多显示 " + Settings.MAX_ROWS + " 行"), "wrap");
        JButton close = new JButton("关闭");
        close.addActionListener(e -> dispose());
        add(close, "align right");
        // The dialog is packed before it is centred, so the centring uses its final size; it is
        // not modal, so the constructor returns as soon as the dialog is shown.
        pack();
        setLocationRelativeTo(frame);
        setVisible(true);
    }
}
