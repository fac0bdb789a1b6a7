/*
 * Every show goes through the overridden setVisible, which rereads the saved connections into the
 * list model. Every way of closing the popup (a double click, the manager button or losing focus)
 * calls setVisible(false), which stamps the hide time.
 */
package seldanex;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;

import net.miginfocom.swing.MigLayout;

/**
 * The popup of the toolbar's folder button: the saved connections, one double click to connect,
 * and the connection manager. It hides when it loses focus and remembers when.
 */
public class ToolDialog extends JWindow {

    final TerminalFrame frame;
    final DefaultListModel<SessionConfig> model = new DefaultListModel<SessionConfig>();
    final JList<SessionConfig> list = new JList<SessionConfig>(model);
    /**
     * Milliseconds of the last time a visible popup was hidden; it stays zero until the first such
     * hide.
     */
    long hideTime;

    public ToolDialog(TerminalFrame frame) {
        super(frame);
        this.frame = frame;
        JPanel panel = new JPanel(new MigLayout("insets 6 6 6 6", "[grow]", "[grow][]"));
        panel.setBorder(BorderFactory.createLineBorder(new Color(200, 200, 200)));
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                SessionConfig config = list.getSelectedValue();
                if (e.getClickCount() == 2 && config != null) {
                    // Hiding first records hideTime and takes the popup away before the new tab is
                    // built.
                    setVisible(false);
                    frame.connect(frame.addNewTerminalTab(), config.getFilePath(), true);
                }
            }
        });
        // Shows only the title, through a standard renderer created anew for each cell.
        list.setCellRenderer((l, config, index, selected, focus) -> new javax.swing.DefaultListCellRenderer()
                .getListCellRendererComponent(l, config.getTitle(), index, selected, focus));
        panel.add(new JScrollPane(list), "grow, width 220::, height 160::, wrap");
        JButton manager = new JButton("连接管理器...");
        manager.addActionListener(e -> {
            setVisible(false);
            frame.connect();
        });
        panel.add(manager, "growx");
        setContentPane(panel);
        pack();
        // Losing focus, for example through a click elsewhere, hides the popup and so also stamps
        // hideTime.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowDeactivated(WindowEvent e) {
                setVisible(false);
            }
        });
    }

    /** Lists the saved connections again; false when there is none to show. */
    public boolean reloadList() {
        // Cleared first, so the list never mixes old and newly read entries.
        model.clear();
        for (SessionConfig config : App.getInstance().getConfigStore().reload()) {
            model.addElement(config);
        }
        return !model.isEmpty();
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            reloadList();
        } else if (isVisible()) {
            hideTime = System.currentTimeMillis();
        }
        super.setVisible(b);
    }

    public long getHideTime() {
        return hideTime;
    }
}
