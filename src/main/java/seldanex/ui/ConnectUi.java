/*
 * Groups two empty JPanel subclasses, HostForm and HostList, under the nested holders Forms and
 * Lists.
 */
package seldanex.ui;

public class ConnectUi {
    public static class Forms {
        public static class HostForm extends javax.swing.JPanel {
        }
    }

    public static class Lists {
        public static class HostList extends javax.swing.JPanel {
        }
    }
}
