package seldanex.ui.sidebar;

import javax.swing.JWindow;

/**
 * The window of the tray icon's notes.
 */
public class TrayDialog extends JWindow {
}
