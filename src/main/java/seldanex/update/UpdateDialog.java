/*
 * Shows the running version and a button that runs the update check on App.executor, off the event
 * thread. checkUpdate raises the shared updating flag around the frame's check and then shows
 * whether a newer version is known. The constructor only packs the dialog, so the caller must
 * position it and make it visible.
 */
package seldanex.update;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;
import seldanex.App;
import seldanex.TerminalFrame;

/**
 * Checks for a newer version; the check itself is the window's.
 */
public class UpdateDialog extends JDialog {

    final TerminalFrame frame;
    final JLabel stateLabel = new JLabel(" ");

    public UpdateDialog(TerminalFrame frame) {
        super(frame, "更新");
        this.frame = frame;
        setLayout(new MigLayout("insets 12 12 12 12", "[grow, 90::][]", "[][]"));
        add(new JLabel("当前版本 " + App.getInstance().getVersion()), "span, wrap");
        add(stateLabel, "growx");
        JButton check = new JButton("检查更新");
        check.addActionListener(e -> App.executor.execute(this::checkUpdate));
        add(check);
        pack();
    }

    /** Runs the check, here on the calling thread, and shows its result. */
    public void checkUpdate() {
        UpdateTools tools = App.getInstance().getUpdateTools();
        // updating stays true for the whole check, and the finally clears it even when the check
        // throws; in that case the result text is never shown.
        tools.updating = true;
        SwingUtilities.invokeLater(() -> stateLabel.setText("正在检查..."));
        try {
            frame.checkUpdate();
        } finally {
            tools.updating = false;
        }
        // Read after the check ends, so it reflects what the check found.
        boolean newVersion = tools.hasNewVersion();
        SwingUtilities.invokeLater(() -> stateLabel.setText(newVersion ? "发现新版本" : "已是最新版本"));
    }
}
