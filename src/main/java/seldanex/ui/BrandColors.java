/*
 * Two shared colours, background and divider, held as public, reassignable static fields.
 */
package seldanex.ui;

import java.awt.Color;

public class BrandColors {
    public static Color background = new Color(240, 240, 240);
    public static Color divider = new Color(24, 131, 215);
}
