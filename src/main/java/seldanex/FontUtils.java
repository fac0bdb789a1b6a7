package seldanex;

import java.awt.Font;

public class FontUtils {

    /** The font of the family; an absent family falls back to the logical font Dialog. */
    public static Font createFont(String family, int style, int size) {
        return new Font(family, style, size);
    }
}
