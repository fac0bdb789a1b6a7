/*
 * Builds the flat icon buttons: each uses the shared icon font and takes no focus when clicked.
 */
package seldanex;

import seldanex.ui.IconButtons;

public class IconFactory {

    /** A flat button showing a FontAwesome glyph. */
    public static IconButtons.IconButton createIcon(String glyph) {
        IconButtons.IconButton button = new IconButtons.IconButton(glyph);
        button.setFont(AppUiSetup.iconFont);
        button.setFocusable(false);
        return button;
    }
}
