/*
 * Gives script code a logging hook and a holder for the PortMapServer, which stays null until
 * setMapServer is called.
 */
package seldanex.ROUTE_UDP_SINGLE.DRARETOR;

import seldanex.Logger;

public class ScriptContext {

    PortMapServer portMapServer;
    /** js注入调用函数*/
    public void log(String msg){
        Logger.logMessage(msg);
    }


    public PortMapServer getMapServer() {
        return portMapServer;
    }

    public void setMapServer(PortMapServer portMapServer) {
        this.portMapServer = portMapServer;
    }
}
