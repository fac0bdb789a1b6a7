package seldanex.ui.sftp.tree;

import java.util.ArrayList;
import java.util.HashMap;

import seldanex.ui.DirListing;
import seldanex.ui.VirtualFile;

/**
 * The remote directories listed so far, each with its entries, keyed by the directory's path.
 */
public class FileTree {

	HashMap<String, ArrayList<VirtualFile>> dirs = new HashMap<String, ArrayList<VirtualFile>>();

	public ArrayList<VirtualFile> getFiles(String dir) {
		return dirs.get(dir);
	}

	public void setFiles(String dir, ArrayList<VirtualFile> files) {
		dirs.put(dir, files);
	}

	/**
	 * Puts a remote entry for newPath in the place of the one at oldPath and returns it.
	 */
	public VirtualFile renameFile(String oldPath, String newPath, String newName) {
		VirtualFile newFile = new VirtualFile(newPath);
		newFile.setLocal(false);
		replace(oldPath, newFile, dirs.get(getParent(oldPath)));
		return newFile;
	}

	/**
	 * Puts an entry for newPath in the place of dir in node, the listing that holds it (null: the
	 * listing of its parent). Listings of the old directory and below are dropped, to be listed
	 * again under the new path.
	 */
	public DirListing renameDirectory(String oldPath, String newPath, String newName, boolean local, DirListing dir, ArrayList<VirtualFile> node) {
		DirListing newDir = new DirListing(newPath);
		newDir.setLocal(local);
		replace(oldPath, newDir, node == null ? dirs.get(getParent(oldPath)) : node);
		dirs.keySet().removeIf(key -> key.equals(oldPath) || key.startsWith(oldPath + "/"));
		return newDir;
	}

	void replace(String oldPath, VirtualFile newFile, ArrayList<VirtualFile> files) {
		for (int i = 0; i < files.size(); i++) {
			VirtualFile old = files.get(i);
			if (old.getPath().equals(oldPath)) {
				newFile.setSize(old.getSize());
				newFile.setPermissions(old.getPermissions());
				files.set(i, newFile);
			}
		}
	}

	static String getParent(String path) {
		int i = path.lastIndexOf('/');
		return i <= 0 ? "/" : path.substring(0, i);
	}
}
