package seldanex.ui.session;

/**
 * The session a tab record belongs to.
 */
public class SessionHandler {
}
