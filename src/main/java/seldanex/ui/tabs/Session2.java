package seldanex.ui.tabs;

/**
 * Callbacks that each receive the ZModemSender they concern.
 */
public interface Session2 {
    void DRARETOR(ZModemSender pp);
    void SessionEvents(ZModemSender pp);
    void endpointName(ZModemSender pp);
    void ROUTE_TCP_FULL(ZModemSender pp);
    void FtpClient(ZModemSender pp);
}
