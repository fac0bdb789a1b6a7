/*
 * A transparent panel with zero insets keeps a reference to the QuickCommandPanel passed in and
 * shows a single button.
 */
package seldanex.ui.command;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class QuickCommandRow extends JPanel {
 
	private static final long serialVersionUID = -2023094295469593100L;
	QuickCommandPanel quickCmdPanel ;
	
	QuickCommandRow(QuickCommandPanel quickCmdPanel){
		this.quickCmdPanel  = quickCmdPanel ;
		setOpaque(false) ;
		setLayout(new MigLayout("insets 0 0 0 0 ")) ; 
		add(new JButton("dsadsc")) ;
	}
}
