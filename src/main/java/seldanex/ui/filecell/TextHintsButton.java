/*
 * A WebButton drawn without decoration, in the application's default font and grey text, that
 * paints its label with its own text rendering hints. The hints live in a field, LCD subpixel
 * antialiasing unless replaced through the setter, and paint swaps them into the static
 * StyleConstants setting around the superclass call.
 */
package seldanex.ui.filecell;

import com.alee.global.StyleConstants;
import com.alee.laf.button.WebButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.RenderingHints;

import seldanex.AppUiSetup;

public class TextHintsButton extends WebButton {
	private static final long serialVersionUID = 4018777238805089347L;

	RenderingHints renderingHints;

	public TextHintsButton (String string) {
		super(string);
		this.setFont(AppUiSetup.defaultFont);
		this.renderingHints = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
		this.setUndecorated(true);
		int alpha = 100;
		Color color = new Color(90, 90, 90);
		this.setForeground(color);
		// The same grey when selected keeps the text colour from changing on selection.
		this.setSelectedForeground(color);
	}

	@Override
	public void paint(Graphics g) {
		// Use this button's text hints only while it paints itself
		StyleConstants.textRenderingHints = this.renderingHints;
		super.paint(g);
		StyleConstants.textRenderingHints = StyleConstants.defaultTextRenderingHints;
	}

	public RenderingHints getRenderingHints() {
		return renderingHints;
	}

	public void setRenderingHints(RenderingHints renderingHints) {
		this.renderingHints = renderingHints;
	}

}
