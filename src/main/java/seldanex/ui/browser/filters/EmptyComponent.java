/*
 * A Swing component with no added painting or children, constructible only from within this
 * package.
 */
package seldanex.ui.browser.filters;

import javax.swing.JComponent;

public class EmptyComponent extends JComponent {


	EmptyComponent() {

	}
}
