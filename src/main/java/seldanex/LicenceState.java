package seldanex;

/**
 * Listener of the licence state.
 */
public class LicenceState {

    public interface ProModeListener {
        void setProMode(boolean pro);

        boolean isProMode();
    }
}
