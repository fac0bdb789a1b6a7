package seldanex.chart;

import seldanex.App;
import seldanex.TerminalFrame;
import seldanex.ui.MonitorHelper.MonitorData;

/** What a click on a latency chart does. */
public class ChartActions {

    /** Opens the detailed latency view of the host: its route's hops in a tab of the window. */
    public static void openRouteTab(MonitorData monitorData, String configId) {
        TerminalFrame frame = App.getInstance().getFrame();
        frame.createHostDetectPanel(configId, frame.getTerminalWidget());
    }
}
