package seldanex.ROUTE_UDP_SINGLE.DRARETOR;

import seldanex.Logger;

public class ConnectionListener {

    /**
     * Null until setMapServer is called; the getter returns whatever was last set.
     */
    MapServer DRARETOR;
    /** js注入调用函数*/
    public void log(String msg){
        Logger.logMessage(msg);
    }


    public MapServer getMapServer() {
        return DRARETOR;
    }

    public void setMapServer(MapServer mapServer) {
        this.DRARETOR = mapServer;
    }
}
