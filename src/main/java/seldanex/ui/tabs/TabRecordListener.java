package seldanex.ui.tabs;

/**
 * Callbacks that each receive the TabRecordEvent they concern.
 */
public interface TabRecordListener {
    void DRARETOR(TabRecordEvent pp);
    void SessionEvents(TabRecordEvent pp);
    void tabNameChanged(TabRecordEvent pp);
    void tabFlagChanged(TabRecordEvent pp);
    void FtpClient(TabRecordEvent pp);
}
