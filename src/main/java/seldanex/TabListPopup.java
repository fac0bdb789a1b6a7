package seldanex;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import net.miginfocom.swing.MigLayout;
import seldanex.ui.TabViews.TabWrap;

/**
 * The popup under the header's grid button: every open tab, to pick one, and the licence state.
 * It hides when it loses focus and remembers when, so the click that closed it does not open it
 * again.
 */
public class TabListPopup extends JWindow {

    final TerminalFrame frame;
    final JPanel panel = new JPanel(new MigLayout("insets 6 6 6 6, gap 2", "[grow]", ""));
    final JLabel stateLabel = new JLabel();
    long time;

    TabListPopup(TerminalFrame frame) {
        super(frame);
        this.frame = frame;
        panel.setBorder(BorderFactory.createLineBorder(new Color(200, 200, 200)));
        setContentPane(panel);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowDeactivated(WindowEvent e) {
                setVisible(false);
            }
        });
    }

    @Override
    public void setVisible(boolean b) {
        if (!b && isVisible()) {
            time = System.currentTimeMillis();
        }
        super.setVisible(b);
    }

    /** When the popup was hidden last. */
    public long getTime() {
        return time;
    }

    /** Lists the open tabs again. */
    public TabListPopup initUi() {
        panel.removeAll();
        for (final TabWrap tabWrap : frame.terminalComponentSlot.getTabs()) {
            JButton button = new JButton(tabWrap.getTitle());
            button.addActionListener(e -> {
                setVisible(false);
                frame.terminalComponentSlot.selectTab(tabWrap);
            });
            panel.add(button, "growx, wrap");
        }
        panel.add(stateLabel);
        pack();
        return this;
    }

    public void updateIndicator(boolean pro) {
        stateLabel.setText(pro ? frame.proLabel : frame.upgradeLabel);
    }

    public static class PopupWindow extends TabListPopup {
        public PopupWindow(TerminalFrame frame) {
            super(frame);
        }
    }

    public static class ChartView {
        public static class Chart {
        }
    }
}
