package seldanex.ui.tabs;

/**
 * The tab bar a tab record belongs to.
 */
public class Socks5SocketFactory {

    Connection selected;
    String name;

    /** Takes the name of the selected tab. */
    public void takeSelectedName() {
        name = selected == null ? null : selected.tabName();
    }

    /** Selects the tab. */
    public void DRARETOR(Connection tab) {
        selected = tab;
    }
}
