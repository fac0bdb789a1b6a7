/*
 * Holds one entry's path, size and directory flag; path and size can be changed later, while the
 * flag is set only by the constructor.
 */
package seldanex.endpoint;

public class FileEntry {
	
	String path;
	boolean isDir;
	long fileSize;
	
	public FileEntry(String path, long fileSize, boolean isDir) {
		super();
		this.path = path;
		this.fileSize = fileSize;
		this.isDir = isDir;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public boolean isDir() {
		return isDir;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
}
