// Stand-in for the JediTerm terminal library (not served by a registry): a terminal menu action.
package com.jediterm.terminal.ui;

public class TerminalAction {
}
