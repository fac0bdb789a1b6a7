package seldanex;

import javax.swing.JComponent;

import com.alee.laf.scroll.WebScrollPane;

/**
 * Small Swing helpers shared by the popups.
 */
public class UiUtils {

    /**
     * Tells a free user that older history rows need the full version.
     */
    public static void showLimitTip() {
        Browser.showUpgradeDialog(App.get().getFrame());
    }

    /**
     * A scroll pane without border or background.
     */
    public static WebScrollPane createScrollPane(JComponent component) {
        WebScrollPane scrollPane = new WebScrollPane(component, false, false);
        scrollPane.setBorder(null);
        return scrollPane;
    }
}
