/*
 * Builds and shows a dialog for editing the read, write and execute rights of a list of entries,
 * with one titled panel each for owner, group and others. The constructor does all the work: it
 * stores the list and checks each entry's type. It then lays out the three panels of tristate
 * check boxes and packs, places and shows the window. Every box starts mixed, whatever the entries
 * hold.
 */
package seldanex.ui.filecell;

import com.alee.extended.checkbox.CheckState;
import com.alee.extended.checkbox.WebTristateCheckBox;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

import seldanex.ui.VirtualFile;
import seldanex.ui.DirListing;
import net.miginfocom.swing.MigLayout;

public class PermissionDialog extends JDialog {

	private static final long serialVersionUID = -7281268947933371459L;

	/**
	 * Opens the dialog on its own for a one-file list, with no parent window.
	 */
	public static void main(String[] args) {
		ArrayList<Object> fileList = new ArrayList<>();
		VirtualFile vf = new VirtualFile();
		vf.setPermissions(777);
		fileList.add(vf);
		new PermissionDialog(fileList, null);
	}

	/**
	 * Kept as given to the constructor; only DirListing and VirtualFile entries are recognised.
	 */
	ArrayList<Object> fileList;

	PermissionDialog(ArrayList<Object> fileList, Window parent) {
		super(parent);
		this.fileList = fileList;
		this.setTitle("文件权限");
		JPanel contentPanel = (JPanel) this.getContentPane();
		contentPanel.setLayout(new MigLayout("insets 20 20 20 20"));

		// Entries are only told apart by their exact type here
		for (Object vf : fileList) {
			if (vf.getClass().equals(DirListing.class)) {
				DirListing dl = (DirListing) vf;
			} else if (vf.getClass().equals(VirtualFile.class)) {
				VirtualFile vf_ = (VirtualFile)vf;
			}
		}
		JPanel p1 = new JPanel();
		p1.setBorder(BorderFactory.createTitledBorder("所有者"));
		p1.setLayout(new MigLayout("insets 2 2 2 2"));
		WebTristateCheckBox cb_UserR = new WebTristateCheckBox("读取");
		// Mixed is the third state, between checked and unchecked; all nine boxes start in it.
		cb_UserR.setState(CheckState.mixed);
		p1.add(cb_UserR);
		WebTristateCheckBox cb_UserW = new WebTristateCheckBox("写入");
		cb_UserW.setState(CheckState.mixed);
		p1.add(cb_UserW);
		WebTristateCheckBox cb_UserX = new WebTristateCheckBox("执行");
		cb_UserX.setState(CheckState.mixed);
		p1.add(cb_UserX);
		// The wrap constraint ends the row, so the owner, group and other panels stack vertically;
		// the last panel needs none.
		contentPanel.add(p1, "wrap");
		JPanel p2 = new JPanel();
		p2.setBorder(BorderFactory.createTitledBorder("组"));
		p2.setLayout(new MigLayout("insets 2 2 2 2"));
		WebTristateCheckBox cb_GroupR = new WebTristateCheckBox("读取");
		cb_GroupR.setState(CheckState.mixed);
		p2.add(cb_GroupR);
		WebTristateCheckBox cb_GroupW = new WebTristateCheckBox("写入");
		cb_GroupW.setState(CheckState.mixed);
		p2.add(cb_GroupW);
		WebTristateCheckBox cb_GroupX = new WebTristateCheckBox("执行");
		cb_GroupX.setState(CheckState.mixed);
		p2.add(cb_GroupX);
		contentPanel.add(p2, "wrap");
		JPanel p3 = new JPanel();
		p3.setBorder(BorderFactory.createTitledBorder("其他"));
		p3.setLayout(new MigLayout("insets 2 2 2 2"));
		WebTristateCheckBox cb_OtherR = new WebTristateCheckBox("读取");
		cb_OtherR.setState(CheckState.mixed);
		p3.add(cb_OtherR);
		WebTristateCheckBox cb_OtherW = new WebTristateCheckBox("写入");
		cb_OtherW.setState(CheckState.mixed);
		p3.add(cb_OtherW);
		WebTristateCheckBox cb_OtherX = new WebTristateCheckBox("执行");
		cb_OtherX.setState(CheckState.mixed);
		p3.add(cb_OtherX);
		contentPanel.add(p3);

		// Packing first sizes the dialog to its panels, so the placement below uses the final
		// size.
		this.pack();
		// With a null parent, as main passes, the dialog is centred on the screen.
		this.setLocationRelativeTo(parent);
		// A dialog built with just a Window owner is modeless, so this returns at once and the
		// constructor ends with the window showing.
		this.setVisible(true);
	}
}
