package seldanex.ui;

/**
 * Handles the connections of the window.
 */
public class ConnectionHandler {
}
