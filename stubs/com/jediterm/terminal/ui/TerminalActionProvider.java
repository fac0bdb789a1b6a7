// Stand-in for the JediTerm terminal library (not served by a registry): a chain of terminal action providers.
package com.jediterm.terminal.ui;

import java.util.List;

public interface TerminalActionProvider {

    List<TerminalAction> getActions();

    TerminalActionProvider getNextProvider();

    void setNextProvider(TerminalActionProvider provider);
}
