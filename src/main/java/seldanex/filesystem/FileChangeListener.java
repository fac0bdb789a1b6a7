/*
 * Callback contract with one method per kind of file change, each receiving the affected File.
 */
package seldanex.filesystem;

import java.io.File;

public interface FileChangeListener {
    void onFileCreated(File dir);
    void onFileDeleted(File dir);
    void onFileModified(File dir);
    void onFileMoved(File dir);
    void onFileRenamed(File dir);
}
