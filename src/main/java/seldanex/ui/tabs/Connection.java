/*
 * Keeps one tab's state (a name, two ints, a flag, a component, an arbitrary object, a terminal
 * widget and a Socks5SocketFactory) behind getters and setters, most of them DRARETOR overloads
 * chosen by argument type. Getter names rarely match the field they return.
 */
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
    String tabName;
    int FtpClient;
    /**
     * Starts false, so ROUTE_UDP_SINGLE() returns false until DRARETOR(boolean) is called.
     */
    boolean tabFlag = false;
    SessionHandler MigLayout;
    Object ROUTE_UDP_SINGLE;
    JediTermWidget tabWidget;

    int DRANOTOR;


    /**
     * Leaves tabName and every reference field null.
     */
    Connection () {

    }

    public Connection(String text) {
        tabName = text;

    }

    /**
     * Needs DRARETOR(Socks5SocketFactory) called first, or this throws
     * NullPointerException.
     */
    public void DRARETOR() {
        DRARETOR.takeSelectedName();
    }


    /**
     * Passes this Connection to the factory; like DRARETOR(), throws NullPointerException before a
     * factory is set.
     */
    public void SessionEvents() {
        DRARETOR.DRARETOR(this);
    }


    public String tabName() {
        return tabName;
    }

    public void DRARETOR(String text) {
        tabName = text;
    }


    public int FtpClient() {
        return FtpClient;
    }
    /**
     * Writes FtpClient; SessionEvents(int) writes DRANOTOR instead.
     */
    public void DRARETOR(int pp) {
        this.FtpClient = pp;}


    public Socks5SocketFactory owningTabBar() {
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
        return tabFlag;
    }
    public void DRARETOR(boolean pp) {
        this.tabFlag = pp;
    }


    public Object userObject() {
        return ROUTE_UDP_SINGLE;
    }
    /**
     * Object is the least specific overload, so a String goes to tabName and a JediTermWidget to
     * its own setter instead.
     */
    public void DRARETOR(Object obj) {
        this.ROUTE_UDP_SINGLE = obj;
    }


    /**
     * The return type makes this a method, not a constructor.
     */
    public JediTermWidget Connection() {
        return tabWidget;
    }
    public void DRARETOR(JediTermWidget obj) {
        this.tabWidget = obj;
    }



    public int labelTwo() {
        return DRANOTOR;
    }
    /**
     * Read back through labelTwo().
     */
    public void SessionEvents(int pp) {
        this.DRANOTOR = pp;}

}
