/*
 * Logs each connection made, with its name and the host from the session widget's config.
 */
package seldanex;

/**
 * Log of the connections made.
 */
public class ConnectionLog {

    public static class Recorder {
        public static void log(String name, SessionManager.Session session) {
            Logger.logMessage("已连接 " + name + " " + session.getWidget().getConnectConfig_cache().getHost());
        }
    }
}
