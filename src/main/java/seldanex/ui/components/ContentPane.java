/*
 * Paints its own rounded fill and grey outline while staying non-opaque, so the corners outside
 * the arc show whatever lies behind the panel.
 */
package seldanex.ui.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * The content of a popup window: a rounded, slightly translucent light panel.
 */
public class ContentPane extends JPanel {

    public ContentPane() {
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(new Color(250, 250, 250, 240));
        // Subtracting one keeps the outline's right and bottom edges inside the component.
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
        g2.setColor(Color.lightGray);
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
        g2.dispose();
    }
}
