package seldanex;

import com.alee.laf.button.WebButton;
import com.alee.laf.button.WebToggleButton;
import com.alee.laf.toolbar.ToolbarStyle;
import com.alee.laf.toolbar.WebToolBar;
import com.jcraft.jsch.Session;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import seldanex.ui.DialogHelper;
import seldanex.ui.UpgradeHelper;
import net.miginfocom.swing.MigLayout;

/**
 * Main terminal window; the code here builds its toolbar with connect, file-manager, sidebar and
 * upgrade controls around the active JediTermWidget.
 */
public class TerminalFrame extends JFrame implements TerminalActionProvider, ToolDialog.Callback, Connector.ConnectionListener, DialogHelper.DialogPanel {

    Random random = new Random();

    int activeIndex = 1;

    JediTermWidget terminalWidget;
    int activeTab = 0;

    JButton connectButton;

    JToggleButton pinButton;

    int panelWidth = 240;

    String commandText;

    String backupUrl;

    public static String versionText;

    JPanel toolBarPanel;

    JPanel layoutPanel;

    WebButton upgradeButton;

    JPanel contentPanel;

    String upgradeText = "升级高级版";

    JPopupMenu popupMenu;

    RenderingHints antialiasingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);

    /**
     * Builds the toolbar controls and wires their listeners; terminalWidget may still be null when
     * this runs, so listeners read it only on click.
     */
    void buildToolBar() {

        WebToolBar toolBar = new WebToolBar(0);
        toolBar.setOpaque(false);
        toolBar.setLayout(new MigLayout("inset 0 0 0 0", "[][]", ""));
        toolBar.setUndecorated(true);
        toolBar.setBorder(null);
        toolBar.setMargin(2, 2, 2, 2);
        toolBar.setBorderPainted(false);
        toolBar.setFloatable(false);
        toolBar.setToolbarStyle(ToolbarStyle.attached);
        toolBar.setTopBgColor(new Color(240, 240, 240));
        toolBar.setBorderColor(new Color(255, 255, 255, 255));
        toolBar.setFloatable(false);

        iconButton = IconButtons.create("\uf115");
        Color defaultColor = new Color(24, 131, 215);
        iconButton.setForeground(defaultColor);
        Color lightColor = new Color(224, 120, 50);
        iconButton.setSelectedForeground(lightColor);
        iconButton.setRenderingHints(antialiasingHints);
        iconButton.setFont(AppFonts.iconFont);
        iconButton.setBorder(BorderFactory.createEmptyBorder(3, 0, 2, 0));
        // Hover swaps between the two colours, and exit always restores the default, so the icon
        // cannot stay highlighted.
        iconButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                App.getInstance().onIconHover();
                TerminalFrame window = TerminalFrame.this;
                iconButton.setForeground(lightColor);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                iconButton.setForeground(defaultColor);
            }
        });
        iconButton.setFocusable(false);

        contentPanel = new JPanel();
        // 10 px side insets with zero gaps keep the icon and any following controls packed
        // together.
        contentPanel.setLayout(new MigLayout("insets 0 10 0 10", "[]0[]", "[]0[]"));
        contentPanel.setOpaque(false);

        toolBar.add(contentPanel, "");
        contentPanel.add(iconButton);
        iconButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // While the dialog is showing, toggle() decides the outcome: false hides it, and
                // true keeps it and records the layout.
                if(toolDialog.isVisible()) {
                    boolean b = toolDialog.toggle();
                    if(!b) {
                        toolDialog.setVisible(false);
                    } else {
                        rememberLayout();
                    }
                    return;
                }
                // reopen only if the dialog was not hidden just before this click
                long t = System.currentTimeMillis() - toolDialog.getHideTime();
                // A click within 250 ms of the dialog hiding counts as the click that hid it, so
                // it does not reopen. For example, hidden at 1000 ms and clicked at 1100 ms gives
                // 100, and nothing happens.
                if(t > 250) {
                    rememberLayout();
                }
            }
        });
        iconButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

        connectButton = createButton("断开");
        connectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Session session = null;
                session = terminalWidget.getTtyConnector().getSession();
                // The button's label is its only connection state. It switches to "连接" only when a
                // live session was disconnected; with a null session the label stays unchanged.
                if(connectButton.getText().equals("断开")) {
                    if(session != null) {
                        session.disconnect();
                        connectButton.setText("连接");
                    }
                } else if(connectButton.getText().equals("连接")) {
                    // Reconnects to the host cached on the widget. The button is disabled here,
                    // and this handler never re-enables it.
                    connect(terminalWidget, terminalWidget.getConnectConfig_cache().getHost(), false);
                    connectButton.setEnabled(false);
                    connectButton.setText("断开");
                }

            }
        });


        pinButton = new JToggleButton("文件管理");
        pinButton.setFocusable(false);
        pinButton.setFocusPainted(false);
        pinButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Without a widget, the toggle state is kept but not applied.
                if(terminalWidget != null)
                    terminalWidget.setShowFtpUI(pinButton.isSelected());
            }
        });
        createButton("传输");

        popupMenu = createPopupMenu();

        // 侧边栏
        WebToggleButton sideButton = new WebToggleButton("侧边栏");
        sideButton.setRound(3);
        sideButton.setMargin(0);
        sideButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.red),
                BorderFactory.createEmptyBorder(3,6,3,6)));


        JPanel pright = new JPanel();
        pright.setLayout(new MigLayout("inset 0 0 0 0,align right"));
        pright.setOpaque(false);
        final WebButton exchangeLabel = createButton("ssh-client.example");
        exchangeLabel.setUndecorated(true);
        exchangeLabel.setForeground(new Color(120, 120, 120));
        exchangeLabel.setSelectedForeground(new Color(120, 120, 120));
        exchangeLabel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openBrowser(versionText);
            }
        });
        // Empty label of at least 5 px spacing the right-aligned group from the upgrade link.
        pright.add(new JLabel(),"width 5::");
        // 升级高级版标签
        upgradeButton = createButton(upgradeText);
        upgradeButton.setFont(AppFonts.labelFont);
        pright.add(upgradeButton);
        upgradeButton.setUndecorated(true);
        upgradeButton.setForeground(new Color(140, 140, 140));
        upgradeButton.setSelectedForeground(new Color(120, 120, 120));
        upgradeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new UpgradeHelper.UpgradeDialog(TerminalFrame.this);
            }
        });

    }

}
