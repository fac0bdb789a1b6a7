package seldanex;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Double buffer of a chart: the painter draws into an image of the target's size, which is then
 * drawn in one go.
 */
public class ChartRenderer {

    final JComponent target;
    final BufferPaintable painter;
    BufferedImage image;

    public ChartRenderer(JComponent target, BufferPaintable painter) {
        this.target = target;
        this.painter = painter;
    }

    public void paintBuffered(Graphics g) {
        int w = Math.max(1, target.getWidth());
        int h = Math.max(1, target.getHeight());
        if (image == null || image.getWidth() != w || image.getHeight() != h) {
            image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        }
        Graphics2D g2d = image.createGraphics();
        g2d.setComposite(AlphaComposite.Clear);
        g2d.fillRect(0, 0, w, h);
        g2d.setComposite(AlphaComposite.SrcOver);
        painter.paintBuffer(g2d);
        g2d.dispose();
        g.drawImage(image, 0, 0, null);
    }
}
