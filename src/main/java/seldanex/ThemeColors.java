package seldanex;

import java.awt.Color;

public class ThemeColors {

    /** The colour a little darker on a light background, a little lighter on a dark one. */
    public static Color adjust(Color color) {
        int sum = color.getRed() + color.getGreen() + color.getBlue();
        return sum > 382 ? color.darker() : color.brighter();
    }
}
