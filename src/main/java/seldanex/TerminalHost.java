/*
 * Declares a session event that carries an int kind code and a SessionManager session, plus the
 * one-method listener interface that such events are handed to.
 */
package seldanex;

/**
 * Connection events of terminal sessions and their listener.
 */
public class TerminalHost {

    public interface SessionListener {
        void onSessionEvent(SessionEvents event);
    }

    public static class SessionEvents {
        public static final int UNKNOWN = 0;
        public static final int CONNECTED = 1;
        public static final int DISCONNECTED = 2;

        /**
         * Not checked against the three constants; the constructor keeps any int it is given.
         */
        int sessionType;
        SessionManager.Session session;

        public SessionEvents(int sessionType, SessionManager.Session session) {
            this.sessionType = sessionType;
            this.session = session;
        }

        public int getSessionType() {
            return sessionType;
        }

        public SessionManager.Session getSession() {
            return session;
        }
    }
}
