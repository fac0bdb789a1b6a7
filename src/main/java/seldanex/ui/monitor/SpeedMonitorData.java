package seldanex.ui.monitor;

import seldanex.ui.MonitorHelper.MonitorData;

/**
 * The speeds of a speed test, in bytes per second, as its poller reports them.
 */
public class SpeedMonitorData extends MonitorData {

    public int download;
    public int upload;

    public void updateDownload(int bytes) {
        download = bytes;
        lastUpdate = System.currentTimeMillis();
        checked = false;
    }

    public void updateUpload(int bytes) {
        upload = bytes;
        lastUpdate = System.currentTimeMillis();
        checked = false;
    }
}
