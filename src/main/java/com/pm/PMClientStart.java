/*
 * Starts the client UI, passing true when any argument is exactly "-min".
 */
package com.pm;

import com.pm.ui.PMClientUI;

public class PMClientStart {
	public static void main(String[] args) throws Exception {

		boolean min = false;
		for (String s : args) {
			if (s.equals("-min"))
				min = true;
		}
		new PMClientUI(min);
	}

}
