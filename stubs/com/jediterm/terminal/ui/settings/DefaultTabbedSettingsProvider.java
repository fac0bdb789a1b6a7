// Stand-in for the JediTerm terminal library (not served by a registry): colours and font of a terminal.
package com.jediterm.terminal.ui.settings;

import java.awt.Color;
import java.awt.Font;

public class DefaultTabbedSettingsProvider {

    public Color getDefaultBackground() {
        return Color.white;
    }

    public Color getDefaultForeground() {
        return Color.black;
    }

    public Font getTerminalFont() {
        return new Font(Font.MONOSPACED, Font.PLAIN, 14);
    }
}
