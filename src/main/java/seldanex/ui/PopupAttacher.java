package seldanex.ui;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Tells whether a click on the component belongs to its popup menu: true while the menu shows,
 * or when the same press just closed it.
 */
public class PopupAttacher {

    final JComponent component;
    final JPopupMenu popupMenu;
    long hideTime;

    public PopupAttacher(JComponent component, JPopupMenu popupMenu) {
        this.component = component;
        this.popupMenu = popupMenu;
        popupMenu.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                hideTime = System.currentTimeMillis();
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    public boolean clickBelongsToMenu() {
        return popupMenu.isVisible() || System.currentTimeMillis() - hideTime < 250;
    }
}
