package seldanex;

import seldanex.ui.upgrade.UpgradeDialog;

public class Browser {

    public static void showUpgradeDialog(TerminalFrame frame) {
        new UpgradeDialog(frame);
    }
}
