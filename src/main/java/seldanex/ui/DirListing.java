package seldanex.ui;

/**
 * A directory entry of a file list.
 */
public class DirListing extends VirtualFile {

    public DirListing(String path) {
        super(path);
    }
}
