/*
 * Accepts a node, cast to VirtualFile, only when its path names an existing file and, on Windows,
 * only when that file's extension is exe.
 */
package seldanex.ui.browser.filters;

import java.io.File;

import seldanex.FileUtil;
import seldanex.Config;
import seldanex.ui.VirtualFile;

public class ExeFileFilter
		implements NodeFilter {

	@Override
	public boolean accept(Object object) {
		VirtualFile vfile = (VirtualFile) object;
		boolean enable = false;
		File file = new File(vfile.getPath());
		if (file.exists()) {
			String extName = FileUtil
					.getExtension(file
							.getName());
			// off Windows every existing file is accepted
			if (!Config
					.isWindowsOs()) {
				return true;

			} else {
				// Lowercasing first means names such as SETUP.EXE or App.Exe also pass.
				if (extName.toLowerCase().equals("exe"))
					enable = true;
			}
		}

		return enable;
	}

}
