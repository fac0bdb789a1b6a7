// Stand-in for the JediTerm terminal library (not served by a registry): waits on a connector in the background.
package com.jediterm.terminal;

import java.util.concurrent.ExecutorService;

import com.google.common.base.Predicate;

public class TtyConnectorWaitFor {

    final TtyConnector ttyConnector;
    final ExecutorService executor;

    public TtyConnectorWaitFor(TtyConnector ttyConnector, ExecutorService executor) {
        this.ttyConnector = ttyConnector;
        this.executor = executor;
    }

    /** Hands the connector's exit status to the callback once the connection has ended. */
    public void setTerminationCallback(final Predicate<Integer> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.apply(ttyConnector.waitFor());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
    }
}
