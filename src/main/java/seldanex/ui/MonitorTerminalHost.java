package seldanex.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Hosts the monitor terminal of the selected connection, under a title, in the sidebar.
 */
public class MonitorTerminalHost {

    static final JPanel terminalHost = new JPanel(new BorderLayout());

    /** Hears of the tabs of the header tab bar. */
    public interface TabListener {
        void onTabEvent(seldanex.ui.ProModePanel.TabEvent event);

        void onTabSelected(seldanex.ui.ProModePanel.TabEvent event);
    }

    static class TitledWrap extends JPanel {
        TitledWrap(String title, JComponent component) {
            super(new BorderLayout());
            JLabel label = new JLabel(title);
            label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
            add(label, BorderLayout.NORTH);
            add(component, BorderLayout.CENTER);
        }
    }

    public static boolean isWrapped(JComponent component) {
        return component.getParent() instanceof TitledWrap;
    }

    public static JComponent wrapTab(String title, JComponent component) {
        return new TitledWrap(title, component);
    }

    /** Shows the component in the host, in place of what it showed. */
    public static void setContentPanel(final Component component) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                terminalHost.removeAll();
                terminalHost.add(component, BorderLayout.CENTER);
                terminalHost.revalidate();
                terminalHost.repaint();
            }
        });
    }

    /** Takes the component's wrap out of the host. */
    public void detach(JComponent component) {
        Container wrap = component.getParent();
        if (wrap instanceof TitledWrap) {
            terminalHost.remove(wrap);
            terminalHost.revalidate();
            terminalHost.repaint();
        }
    }

    public JComponent getTerminalHost() {
        return terminalHost;
    }
}
