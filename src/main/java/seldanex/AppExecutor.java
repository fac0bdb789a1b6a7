package seldanex;

/**
 * Listener of the licence state.
 */
public class AppExecutor {

    public interface ConnectionListener {
        void setProMode(boolean pro);

        boolean isProMode();
    }
}
