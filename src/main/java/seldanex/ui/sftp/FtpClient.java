/*
 * Opens an SFTP channel and lists the working directory. From then on, each list call replaces the
 * files list, the path, the path label and the FileTree entry together, then tells the model to
 * redraw. The model reads the files list directly, so the list and the table rows change only
 * together. The rename editor shares this panel's channel and FileTree, and when an edit ends,
 * setValueAt stores the entry it returns.
 */
package seldanex.ui.sftp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelSftp.LsEntry;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import net.miginfocom.swing.MigLayout;
import seldanex.Browser;
import seldanex.ui.DirListing;
import seldanex.ui.VirtualFile;
import seldanex.ui.sftp.filecell.RenameCellEditor;
import seldanex.ui.sftp.tree.FileTree;

/**
 * The file view of a connected host: one remote directory in a table, listed over the SFTP
 * channel this panel opens on the session. A double click opens a directory, F2 renames an entry.
 */
public class FtpClient extends JPanel {

	private static final long serialVersionUID = 1L;

	static final String[] columns = { "名称", "大小", "权限" };

	ChannelSftp channel;
	FileTree fileTree = new FileTree();
	String path;
	ArrayList<VirtualFile> files = new ArrayList<VirtualFile>();
	JLabel pathLabel = new JLabel(" ");
	FileModel model = new FileModel();
	/**
	 * Edits from mouse events are refused. Together with the autoStartsEdit property set in the
	 * constructor, which stops typing from starting an edit, only an explicit edit action such as
	 * F2 begins a rename.
	 */
	JTable table = new JTable(model) {
		private static final long serialVersionUID = 1L;

		// A click selects and a double click opens, so only keys start the rename.
		@Override
		public boolean editCellAt(int row, int column, EventObject e) {
			return !(e instanceof MouseEvent) && super.editCellAt(row, column, e);
		}
	};

	public FtpClient(Session session) throws JSchException {
		// The channel stays open for every later listing and rename. A failure to open or connect
		// propagates as JSchException.
		channel = (ChannelSftp) session.openChannel("sftp");
		channel.connect();
		setLayout(new MigLayout("insets 0 0 0 0", "[grow]", "[][grow]"));
		add(pathLabel, "growx, wrap");
		add(new JScrollPane(table), "grow, push, hmin 0");
		// The very large preferred size lets the scroll pane's layout decide the real viewport
		// size.
		table.setPreferredScrollableViewportSize(new Dimension(10000, 10000));
		table.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);
		table.getColumnModel().getColumn(0).setPreferredWidth(300);
		table.getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// Column 0 holds the VirtualFile itself, so the cell shows its name with the
				// browser's icon for it.
				super.getTableCellRendererComponent(table, ((VirtualFile) value).getName(), isSelected, hasFocus, row, column);
				setIcon(Browser.getIcon((VirtualFile) value));
				return this;
			}
		});
		RenameCellEditor renameEditor = new RenameCellEditor();
		renameEditor.setFtpClient(this);
		renameEditor.setFileTree(fileTree);
		table.getColumnModel().getColumn(0).setCellEditor(renameEditor);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				// rowAtPoint gives -1 below the last row. Only directory entries open, and a
				// double click on a plain file does nothing.
				if (e.getClickCount() == 2 && row >= 0 && files.get(row) instanceof DirListing) {
					list(files.get(row).getPath());
				}
			}
		});
		try {
			list(channel.pwd());
		} catch (SftpException e) {
			// The SftpException from pwd is wrapped with the same message and cause.
			throw new JSchException(e.getMessage(), e);
		}
	}

	/**
	 * Lists the directory in the table, folders first; a path the server refuses leaves the table
	 * as it was.
	 */
	public void list(String dir) {
		try {
			// realpath resolves relative paths and "..", so the path and the FileTree key are
			// canonical. If this call or ls fails, control jumps to the catch before any field
			// changes.
			String realPath = channel.realpath(dir);
			ArrayList<VirtualFile> entries = new ArrayList<VirtualFile>();
			for (Object o : channel.ls(realPath)) {
				LsEntry entry = (LsEntry) o;
				// "." is skipped but ".." stays as a row for going up. isCellEditable keeps that
				// row from being renamed.
				if (entry.getFilename().equals(".")) {
					continue;
				}
				String p = Browser.joinPath(realPath, entry.getFilename());
				VirtualFile file = entry.getAttrs().isDir() ? new DirListing(p) : new VirtualFile(p);
				file.setLocal(false);
				file.setSize(entry.getAttrs().getSize());
				file.setPermissions(entry.getAttrs().getPermissions());
				entries.add(file);
			}
			// Directories sort before files, then entries sort by name with case-sensitive
			// compareTo, so "B" comes before "a".
			entries.sort((a, b) -> a instanceof DirListing != b instanceof DirListing ? (a instanceof DirListing ? -1 : 1)
					: a.getName().compareTo(b.getName()));
			fileTree.setFiles(realPath, entries);
			path = realPath;
			// The files list is the same object handed to FileTree above, so row changes made
			// through either one show in both.
			files = entries;
			pathLabel.setText(realPath);
			model.fireTableDataChanged();
		} catch (SftpException e) {
			e.printStackTrace();
		}
	}

	public ChannelSftp getSession() {
		return channel;
	}

	public FileTree getFileTree() {
		return fileTree;
	}

	public JTable getTable() {
		return table;
	}

	public String getPath() {
		return path;
	}

	class FileModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return files.size();
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			VirtualFile file = files.get(row);
			if (column == 0) {
				return file;
			}
			if (column == 1) {
				// Directories show an empty size.
				return file instanceof DirListing ? "" : String.valueOf(file.getSize());
			}
			// The mask keeps only the nine permission bits, so 0100644 gives "644".
			return Integer.toOctalString(file.getPermissions() & 0777);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 0 && !files.get(row).getName().equals("..");
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			// JTable calls this with the editor's value when an edit ends, putting the possibly
			// new entry object in place of the old row.
			files.set(row, (VirtualFile) value);
			fireTableRowsUpdated(row, row);
		}
	}
}
