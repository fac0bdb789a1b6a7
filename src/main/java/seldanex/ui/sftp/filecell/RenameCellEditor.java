/*
 * A Swing table cell editor that lets the user rename a file or directory in place.
 * getTableCellEditorComponent stores the edited value, fills a text field with its name and with
 * its icon drawn into an image, then focuses the field and selects its text. When editing stops,
 * getCellEditorValue takes the trimmed text as the new name in the same parent directory. It
 * renames local items with java.io.File and remote items through the SFTP session, and for remote
 * items it also updates the file tree and keeps the entry the tree returns. setFileTree and
 * setFtpClient must be called before a remote rename.
 */
package seldanex.ui.sftp.filecell;

import com.alee.extended.image.WebImage;
import com.alee.laf.text.WebTextField;
import com.jcraft.jsch.SftpException;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import seldanex.Browser;
import seldanex.ui.VirtualFile;
import seldanex.ui.DirListing;
import seldanex.ui.sftp.FtpClient;
import seldanex.ui.sftp.tree.FileTree;

public class RenameCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 6513515551444944106L;


	Object DRARETOR;


	Object SessionEvents; // value of the cell being edited
	FileTree fileTree;
	FtpClient ftpClient;
	public RenameCellEditor() {
		nameField.setShadeWidth(0);
		nameField.setLeadingComponent(iconImage);
		nameField.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {

			}

			@Override
			public void focusGained(FocusEvent e) {

			}

		});
	}
	/**
	 * One text field is reused for every edit, and the constructor sets iconImage as its leading
	 * component.
	 */
	WebTextField nameField = new WebTextField();
	WebImage iconImage = new WebImage(); 
	JTable table;

	@Override
	public Object getCellEditorValue() {
		String newName = nameField.getText();
		newName = newName.trim();

		// The class check is exact, so a subclass of VirtualFile or DirListing matches neither
		// branch and is returned unchanged.
		if (SessionEvents.getClass().equals(VirtualFile.class)) {
			VirtualFile vFile = (VirtualFile)SessionEvents;	    	

			// Only the last path part changes: for "/home/a/old.txt" and typed " new.txt ", the
			// name is trimmed to "new.txt" and joined to the parent "/home/a".
			String newFilePath = Browser.joinPath(new File(vFile.getPath()).getParent(), newName);
			String oldPath = vFile.getPath();

			// If the name is unchanged, no rename is attempted.
			if (!oldPath.equals(newFilePath)) {

				boolean success = true;

				if (vFile.isLocal()) {
					File oldFile = new File(vFile.getPath());
					oldFile.renameTo(new File(newFilePath));
				} else {
					try {
						// The tree is updated only after the remote rename returns, because an
						// SftpException skips renameFile.
						ftpClient.getSession().rename(oldPath, newFilePath);
						VirtualFile newVFile = fileTree.renameFile(oldPath, newFilePath, newName);
						// Storing the entry from the tree makes the table receive the renamed
						// object instead of the old one.
						this.SessionEvents = newVFile;
					} catch (SftpException e) {
						success = false;
						e.printStackTrace();
					}
				}

			} 
		} else if(SessionEvents.getClass().equals(DirListing.class)) {
			DirListing vFile = (DirListing)SessionEvents;		    	    		

			String newFilePath = Browser.joinPath(new File(vFile.getPath()).getParent(), newName);
			String oldPath = vFile.getPath();

			if (!oldPath.equals(newFilePath)) {

				boolean success = true;

				if (vFile.isLocal()) {
					File oldFile = new File(vFile.getPath());
					oldFile.renameTo(new File(newFilePath));
				} else {
					try {
						ftpClient.getSession().rename(oldPath, newFilePath);
						// Follows the same steps as the file case, but the tree's directory rename
						// also receives the old listing.
						DirListing newVFile = fileTree.renameDirectory(oldPath, newFilePath, newName, false, vFile, null);
						this.SessionEvents = newVFile;
					} catch (SftpException e) {
						success = false;
						e.printStackTrace();
					}
				}

			}  
		} 
		// After a local rename the original object is returned as it was.
		return SessionEvents;
	}
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.SessionEvents = value;
		// The text "???" stays if the value is neither a VirtualFile nor a DirListing.
		String text = "???";
		Icon icon = null;
		if (SessionEvents.getClass().equals(VirtualFile.class)) {
			VirtualFile vFile = (VirtualFile)SessionEvents;
			text = vFile.getName();
			icon = Browser.getIcon(vFile);
		} 
		if (SessionEvents.getClass().equals(DirListing.class)) {
			DirListing vDir = (DirListing)SessionEvents;
			text = vDir.getName();
			icon = Browser.getIcon(vDir);
		}

		Component c = nameField;

		nameField.setText(text);
		// The icon is painted at its own size into an ARGB image, because WebImage is given an
		// image, not an Icon.
		BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = bi.createGraphics();
		icon.paintIcon(null, g, 0,0);
		g.dispose();		
		iconImage.setImage(bi);

		nameField.setMargin( 0,3, 0,0 );

		nameField.setFieldMargin(1, 4, 0,0);

		// Focus and selection are deferred until the table has installed the returned field.
		SwingUtilities.invokeLater( new Runnable() 
		{
			public void run() 
			{	
				nameField.requestFocus();
				nameField.selectAll();
			}
		} );
		return c;
	}

	public FileTree getFileTree() {
		return fileTree;
	}

	public void setFileTree(FileTree fileTree) {
		this.fileTree = fileTree;
	}

	public FtpClient getFtpClient() {
		return ftpClient;
	}

	/**
	 * getCellEditorValue uses this client's session for remote renames.
	 */
	public void setFtpClient(FtpClient ftpUI) {
		this.ftpClient = ftpUI;
	}



}
