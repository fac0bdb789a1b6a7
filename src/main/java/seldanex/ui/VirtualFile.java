/*
 * Holds a file-list entry's path, permissions, size and a local flag that starts true; all but the
 * path are set after construction.
 */
package seldanex.ui;

import java.io.File;

/**
 * An entry of a file list, on this machine unless said otherwise.
 */
public class VirtualFile {

    String path;
    int permissions;
    long size;
    boolean local = true;

    public VirtualFile() {
    }

    public VirtualFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        // The last element of the path is taken, so "/home/a/b.txt" gives "b.txt"; a null path
        // makes the File constructor throw.
        return new File(path).getName();
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
