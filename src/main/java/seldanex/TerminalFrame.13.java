package seldanex;
import com.alee.laf.menu.WebMenu;
import com.alee.laf.menu.WebMenuItem;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import seldanex.AppExecutor;
import seldanex.TerminalHost;
import seldanex.ui.options.OptionsDialog;
import seldanex.ui.panel.DialogPanel;
import seldanex.ui.upgrade.UpgradeDialog;

public class TerminalFrame extends JFrame implements TerminalActionProvider, TerminalHost, AppExecutor, DialogPanel {
    Random random = new Random();
    JediTermWidget terminalWidget2;
    int selectedIndex = -1;
    int defaultWidth2 = 240;
    boolean proFlag = false;
    String commandText;
    public static String versionText;
    boolean downloading = false;
    String upgradeLabel = "升级高级版";
    String proLabel = "高级版";

    WebMenu viewMenu;

    JPopupMenu popupMenu;

    /** Builds the popup menu, reusing and clearing the existing one if present. */
    JPopupMenu createPopupMenu() {
        // Reusing one popup and clearing it means every call rebuilds the items in place instead
        // of stacking them, and earlier holders of the reference see the new contents.
        if (popupMenu == null) {
            popupMenu = new JPopupMenu();
        } else {
            popupMenu.removeAll();
        }

        WebMenu menuFile = new WebMenu("文件");
        popupMenu.add(menuFile);

        WebMenuItem mItemNew = new WebMenuItem("退出");
        menuFile.add(mItemNew);
        mItemNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onToggleClick();
            }
        });

        WebMenu menuFile2 = new WebMenu("菜单");
        WebMenuItem mItemNew2 = new WebMenuItem("全局设置");
        menuFile2.add(mItemNew2);
        menuFile2.addSeparator();
        WebMenuItem mItemOpen2 = new WebMenuItem("连接属性");
        menuFile2.add(mItemOpen2);
        menuFile2.addSeparator();

        WebMenuItem menuFile4 = new WebMenuItem("主机秘钥");
        menuFile2.add(menuFile4);
        WebMenuItem menuFile5 = new WebMenuItem("用户秘钥");
        menuFile2.add(menuFile5);
        menuFile2.addSeparator();

        WebMenuItem menuFile6 = new WebMenuItem("快速命令");
        menuFile2.add(menuFile6);

        // viewMenu is replaced on every rebuild, so addMenuItems must run after this assignment to
        // reach the current menu through the field.
        viewMenu = new WebMenu("查看");

        popupMenu.add(viewMenu);
        addMenuItems();
        viewMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {

            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }
        });

        WebMenu toolsMenu = new WebMenu("工具");
        JMenuItem menu_hostkey = new JMenuItem("主机秘钥管理器");
        toolsMenu.add(menu_hostkey);
        menu_hostkey.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });
        JMenuItem menu_privatekey = new JMenuItem("用户秘钥管理器");
        toolsMenu.add(menu_privatekey);
        menu_hostkey.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });

        // The options dialog is created lazily in the background
        if (fullScreenDialog == null) {
            // Built on App.executor, so fullScreenDialog stays null until that task finishes; once
            // assigned, later rebuilds skip it.
            App.executor.execute(new Runnable() {
                @Override
                public void run() {
                    fullScreenDialog = new OptionsDialog(TerminalFrame.this);
                }
            });
        }
        WebMenuItem opMenu = new WebMenuItem("选项");
        popupMenu.add(opMenu);
        opMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Relies on the background task having assigned fullScreenDialog before this item
                // is chosen.
                fullScreenDialog.setLocationRelativeTo(TerminalFrame.this);
                fullScreenDialog.setVisible(true);
                fullScreenDialog.requestFocus();
            }
        });

        WebMenu helpMenu = new WebMenu("帮助");

        popupMenu.add(helpMenu);

        JMenuItem menu_about = new JMenuItem("网站");
        helpMenu.add(menu_about);
        menu_about.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A fixed query parameter is appended, so the static versionText must already be
                // set to a base address before this item is used.
                openBrowser(versionText + "?from=about");
            }
        });

        JMenuItem menu_update = new JMenuItem("更新...");
        helpMenu.add(menu_update);
        menu_update.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // updateDialog is not created in this method and must already exist when this item
                // is clicked.
                updateDialog.setLocationRelativeTo(TerminalFrame.this);
                updateDialog.setVisible(true);
                updateDialog.requestFocus();
            }
        });

        popupMenu.addSeparator();
        // Starts with empty text; the label is chosen below from the downloading flag.
        JMenuItem advMenuItem = new JMenuItem("");
        popupMenu.add(advMenuItem);
        advMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new UpgradeDialog(TerminalFrame.this);
            }
        });
        // The flag is read only while building, so a later change shows only after the next
        // rebuild.
        if (downloading) {
            advMenuItem.setText(proLabel);
        } else {
            advMenuItem.setText(upgradeLabel);
        }
        return popupMenu;

    }

}
