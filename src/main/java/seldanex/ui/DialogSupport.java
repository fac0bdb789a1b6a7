/*
 * Holds a JSplitPane subclass that only passes its orientation on, and an empty DialogController.
 */
package seldanex.ui;

import javax.swing.JSplitPane;

public class DialogSupport {

    public static class SplitContainerImpl extends JSplitPane {
        public SplitContainerImpl(int orientation) {
            super(orientation);
        }
    }

    public static class DialogController {
    }
}
