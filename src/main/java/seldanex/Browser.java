package seldanex;

import javax.swing.Icon;
import javax.swing.UIManager;

import seldanex.ui.DirListing;
import seldanex.ui.VirtualFile;
import seldanex.ui.upgrade.UpgradeDialog;

public class Browser {

    public static void showUpgradeDialog(TerminalFrame frame) {
        new UpgradeDialog(frame);
    }

    /** The path of name in the folder dir, with "/" between them. */
    public static String joinPath(String dir, String name) {
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }

    /** The look and feel's closed folder icon for a directory, its leaf icon for any other entry. */
    public static Icon getIcon(VirtualFile file) {
        return UIManager.getIcon(file instanceof DirListing ? "Tree.closedIcon" : "Tree.leafIcon");
    }
}
