/*
 * Node filter that casts each candidate to VirtualFile and checks the real file found at its path.
 */
package seldanex.filesystem;

import java.io.File;

import seldanex.FileUtil;
import seldanex.ui.VirtualFile;
import seldanex.ui.browser.filters.NodeFilter;

/**
 * Accepts only existing files with a "json" extension.
 */
public class JsonFileFilter implements NodeFilter {

    @Override
    public boolean accept(Object file) {
        // Passing any object that is not a VirtualFile throws ClassCastException here.
        VirtualFile vfile =(VirtualFile) file;

        boolean accept = false;
        File file1 = new File(vfile.getPath());
        if(file1.exists()){
            String s = FileUtil.getExtension(file1.getName());
            // Lowercasing first lets "JSON" or "Json" extensions match as well.
            if (!s.toLowerCase().equals("json")) {
                return false;
            }
            accept = true;
        }
        return accept;
    }
}
