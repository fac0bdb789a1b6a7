/*
 * Traces the route to an address in a tab. setTabWrap titles the tab and starts trace on the app
 * executor. trace sends one ICMP request per ttl, counting up from 1, and ends each round at the
 * first success. Each answer is posted to the event thread, where addResponse folds it into the
 * HostNode of that hop and into the table model. The loop runs while the panel stays displayable.
 */
package seldanex.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.telveto.IcmpPingRequest;
import org.telveto.IcmpPingResponse;
import org.telveto.IcmpPingUtil;

import com.jediterm.terminal.ui.JediTermWidget;

import net.miginfocom.swing.MigLayout;
import seldanex.App;
import seldanex.ui.HostDetectPanel.HostNode;
import seldanex.ui.HostDetectPanel.HostTableModel;

public class HostPanels {

    public static class Detection {

        /**
         * A tab tracing the route to one address: one ping per ttl each round, and a row per hop
         * with its address, last latency and loss, updated as each answer comes.
         */
        public static class HostDetectPanel extends JPanel {
            static final int MAX_HOPS = 30;
            final String address;
            final boolean fromWidget;
            final int width;
            /**
             * May be null; refresh then marks the label with a trailing dash, as it does for a
             * scanner that is not scanning.
             */
            MonitorHelper.MonitorScanner scanner;
            JediTermWidget widget;
            TabViews.TabWrap tabWrap;
            final JLabel label = new JLabel();
            final HostTableModel model = new HostTableModel();
            final JTable table = new JTable(model);

            public HostDetectPanel(String address, MonitorHelper.MonitorScanner scanner, boolean fromWidget, int width) {
                this.address = address;
                this.scanner = scanner;
                this.fromWidget = fromWidget;
                this.width = width;
                setLayout(new MigLayout("insets 6 6 6 6", "[grow]", "[][grow]"));
                add(label, "wrap");
                add(new JScrollPane(table), "grow");
                table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column) {
                        // Every cell value is cast to HostNode, which turns the column's name into
                        // the cell text.
                        return super.getTableCellRendererComponent(t, ((HostNode) value).getText(t.getColumnName(column)), selected, focus, row, column);
                    }
                });
                refresh();
            }

            /** Traces rounds while the tab is open. */
            void trace() {
                IcmpPingRequest request = IcmpPingUtil.createIcmpPingRequest();
                request.setHost(address);
                // Also false before the panel is added, so a trace started then ends at once.
                while (isDisplayable()) {
                    for (int ttl = 1; ttl <= MAX_HOPS && isDisplayable(); ttl++) {
                        request.setTtl(ttl);
                        final IcmpPingResponse response = IcmpPingUtil.executePingRequest(request);
                        final int row = ttl - 1;
                        // Model changes stay on the event thread and are queued in ttl order.
                        SwingUtilities.invokeLater(() -> addResponse(row, response));
                        // The round ends at the first successful reply: with success at ttl 5,
                        // rows 0 to 4 are updated and ttls 6 to 30 are not sent.
                        if (response.getSuccessFlag()) {
                            break;
                        }
                    }
                    try {
                        // Waits one second between rounds; an interrupt ends the trace.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }

            void addResponse(int row, IcmpPingResponse response) {
                // Rows arrive in ttl order starting from 0, so a new row equals the list size: the
                // first answer of the first round, row 0 on an empty list, creates a node.
                if (row < model.getNodes().size()) {
                    model.getNodes().get(row).add(response);
                    model.updateNode(model.getNodes().get(row));
                } else {
                    HostNode node = new HostNode(row);
                    node.add(response);
                    model.getNodes().add(node);
                    model.setNodes(model.getNodes());
                }
            }

            public void setWidget(JediTermWidget widget) {
                this.widget = widget;
            }

            public void setTabWrap(TabViews.TabWrap tabWrap) {
                this.tabWrap = tabWrap;
                tabWrap.setTitle(address);
                tabWrap.updateHeader();
                // Tracing starts only here; each call submits one more loop to the executor.
                App.executor.execute(this::trace);
            }

            public void setScanner(MonitorHelper.MonitorScanner scanner) {
                this.scanner = scanner;
                refresh();
            }

            public void refresh() {
                label.setText(address + (scanner != null && scanner.isScanning() ? "" : " -"));
            }
        }
    }
}
