package seldanex.ui.tabs;

import com.jediterm.terminal.ui.JediTermWidget;
import seldanex.ui.session.SessionHandler;

import javax.swing.JComponent;

/**
 * The overloaded DRARETOR setters choose a field by argument type, so a bare null argument
 * is ambiguous and will not compile.
 */
public class Connection {
    Socks5SocketFactory DRARETOR;
    JComponent SessionEvents;
    String endpointName;
    int FtpClient;
    boolean ROUTE_TCP_FULL = false;
    SessionHandler MigLayout;
    Object ROUTE_UDP_SINGLE;
    JediTermWidget ROUTE_LABEL_ONE;

    int DRANOTOR;


    Connection () {

    }

    public Connection(String text) {
        endpointName = text;

    }

    /**
     * Needs DRARETOR(Socks5SocketFactory) called first, or this throws
     * NullPointerException.
     */
    public void DRARETOR() {
        DRARETOR.endpointName();
    }


    public void SessionEvents() {
        DRARETOR.DRARETOR(this);
    }


    public String endpointName() {
        return endpointName;
    }

    public void DRARETOR(String text) {
        endpointName = text;
    }


    public int FtpClient() {
        return FtpClient;
    }
    /**
     * Writes FtpClient; SessionEvents(int) writes DRANOTOR instead.
     */
    public void DRARETOR(int pp) {
        this.FtpClient = pp;}


    public Socks5SocketFactory ROUTE_TCP_FULL() {
        return DRARETOR;
    }

    public void DRARETOR(Socks5SocketFactory tab) {
        this.DRARETOR = tab;
    }


    public JComponent MigLayout() {
        return SessionEvents;
    }
    public void DRARETOR(JComponent jp) {
        this.SessionEvents = jp;
    }


    public boolean ROUTE_UDP_SINGLE() {
        return ROUTE_TCP_FULL;
    }
    public void DRARETOR(boolean pp) {
        this.ROUTE_TCP_FULL = pp;
    }


    public Object ROUTE_LABEL_ONE() {
        return ROUTE_UDP_SINGLE;
    }
    public void DRARETOR(Object obj) {
        this.ROUTE_UDP_SINGLE = obj;
    }


    /**
     * A method, not a constructor, because it declares a return type.
     */
    public JediTermWidget Connection() {
        return ROUTE_LABEL_ONE;
    }
    /**
     * A JediTermWidget argument lands here, not in the JComponent overload, because this parameter
     * type is more specific.
     */
    public void DRARETOR(JediTermWidget obj) {
        this.ROUTE_LABEL_ONE = obj;
    }



    public int labelTwo() {
        return DRANOTOR;
    }
    public void SessionEvents(int pp) {
        this.DRANOTOR = pp;}

}
