/*
 * Lists the saved connections from the config store, showing user, host and port beside each
 * title. showAndSelect rereads the list and preselects an entry; openSelected hides the dialog and
 * has the frame connect the chosen file in a new tab. newConfig collects fields in a confirm box,
 * saves them as a new file and rereads the list.
 */
package seldanex.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;
import seldanex.App;
import seldanex.SessionConfig;
import seldanex.TerminalFrame;

/**
 * The saved connections: opening one connects it in a new terminal tab; new ones are saved to
 * the config folder.
 */
public class ConnectDialog extends JDialog {

    final TerminalFrame frame;
    final DefaultListModel<SessionConfig> model = new DefaultListModel<SessionConfig>();
    final JList<SessionConfig> list = new JList<SessionConfig>(model);

    public ConnectDialog(TerminalFrame frame) {
        super(frame, "连接管理器");
        this.frame = frame;
        setLayout(new MigLayout("insets 8 8 8 8", "[grow][][]", "[grow][]"));
        // Builds a fresh opaque label for each cell; only its background follows selection, and
        // the text colour stays the default.
        list.setCellRenderer((l, config, index, selected, focus) -> {
            JLabel label = new JLabel(config.getTitle() + "   " + config.getUser() + "@" + config.getHost() + ":" + config.getPort());
            label.setOpaque(true);
            label.setBackground(selected ? l.getSelectionBackground() : l.getBackground());
            return label;
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Any double click goes to openSelected, which does nothing when no entry is
                // selected.
                if (e.getClickCount() == 2) {
                    openSelected();
                }
            }
        });
        add(new JScrollPane(list), "span, grow, width 360::, height 220::, wrap");
        JButton newButton = new JButton("新建");
        newButton.addActionListener(e -> newConfig());
        JButton openButton = new JButton("连接");
        openButton.addActionListener(e -> openSelected());
        // An empty growing cell pushes the two buttons to the right of the second row.
        add(new JLabel(), "growx");
        add(newButton);
        add(openButton);
        pack();
    }

    /** Reads the saved connections again and places the dialog over the window. */
    public void reloadConnections(TerminalFrame frame) {
        // Replaces every entry with newly read objects, so any earlier selection is lost.
        model.clear();
        for (SessionConfig config : App.getInstance().getConfigStore().reload()) {
            model.addElement(config);
        }
        setLocationRelativeTo(frame);
    }

    /** Shows the dialog with the connection of the id selected, or none when it is null. */
    public void showAndSelect(String configId) {
        reloadConnections(frame);
        // The loop does not stop at a match. A null id matches nothing and leaves no selection,
        // since read gives each config an id.
        for (int i = 0; i < model.size(); i++) {
            if (model.get(i).getId().equals(configId)) {
                list.setSelectedIndex(i);
            }
        }
        setVisible(true);
    }

    public void openSelected() {
        SessionConfig config = list.getSelectedValue();
        if (config != null) {
            // Hidden before connecting, so the dialog is gone while the new tab opens.
            setVisible(false);
            frame.connect(frame.addNewTerminalTab(), config.getFilePath(), true);
        }
    }

    void newConfig() {
        JTextField name = new JTextField(20);
        JTextField host = new JTextField(20);
        JTextField port = new JTextField("22", 6);
        JTextField user = new JTextField(20);
        JPasswordField password = new JPasswordField(20);
        JTextField encoding = new JTextField("UTF-8", 10);
        JPanel form = new JPanel(new MigLayout("", "[][grow]", ""));
        String[] labels = {"名称", "主机", "端口", "用户名", "密码", "编码"};
        JTextField[] fields = {name, host, port, user, password, encoding};
        for (int i = 0; i < labels.length; i++) {
            form.add(new JLabel(labels[i]));
            form.add(fields[i], "growx, wrap");
        }
        if (JOptionPane.showConfirmDialog(this, form, "新建连接", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            SessionConfig config = new SessionConfig();
            config.setName(name.getText());
            config.setHost(host.getText());
            // A port that is not a whole number throws here, before anything is saved; surrounding
            // spaces are trimmed, so " 2222 " gives 2222.
            config.setPort(Integer.parseInt(port.getText().trim()));
            config.setUser(user.getText());
            config.setPassword(new String(password.getPassword()));
            config.setEncoding(encoding.getText());
            // Saving gives the new config an id and a file path in the connections folder.
            App.getInstance().getConfigStore().save(config);
            reloadConnections(frame);
            // The model now holds reread copies, so this selects the new entry only if
            // SessionConfig equality matches it to the saved object.
            list.setSelectedValue(config, true);
        }
    }

    public JList<SessionConfig> getList() {
        return list;
    }
}
