/*
 * Supplies a WebButton that shows glyph text, hides its decoration by default and can add
 * rendering hints each time it paints.
 */
package seldanex.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import com.alee.laf.button.WebButton;

public class IconButtons {

    /** A button showing a glyph, drawn without a border unless asked. */
    public static class IconButton extends WebButton {
        RenderingHints renderingHints;

        public IconButton(String glyph) {
            super(glyph);
            setBorderVisible(false);
        }

        /**
         * A visible border means decorated; the constructor passes false, so a new button starts
         * undecorated.
         */
        public void setBorderVisible(boolean visible) {
            setUndecorated(!visible);
        }

        public void setRenderingHints(RenderingHints renderingHints) {
            this.renderingHints = renderingHints;
        }

        @Override
        protected void paintComponent(Graphics g) {
            // The hints go on before the superclass paints so its drawing uses them; null leaves
            // the Graphics unchanged.
            if (renderingHints != null) {
                ((Graphics2D) g).addRenderingHints(renderingHints);
            }
            super.paintComponent(g);
        }
    }
}
