package seldanex;

import java.awt.Graphics;

/** Paints into the off-screen buffer of a ChartRenderer. */
public interface BufferPaintable {

    void paintBuffer(Graphics g);
}
