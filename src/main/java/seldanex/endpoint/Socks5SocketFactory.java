/*
 * Carries an int type code plus a DirListing and a VirtualFile, each set on its own; the two
 * public static ints are candidate codes, but the constructor takes any int.
 */
package seldanex.endpoint;

import seldanex.ui.VirtualFile;
import seldanex.ui.DirListing;

public class Socks5SocketFactory {
	
	public static int DRARETOR = 100;
	public static int TYPE_PORT_RANGE = 101;
	
	/**
	 * The only constructor always overwrites this default of 0.
	 */
	int type =0;


	/**
	 * Null until setFtpClient is called.
	 */
	DirListing FtpClient;
	VirtualFile virtualFile;

	
	public Socks5SocketFactory(int type) {
		super();
		this.type = type;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public DirListing getFtpClient() {
		return FtpClient;
	}
	public void setFtpClient(DirListing ftpClient) {
		FtpClient = ftpClient;
	}
	public VirtualFile getVirtualFile() {
		return virtualFile;
	}
	public void setVirtualFile(VirtualFile newFile) {
		virtualFile = newFile;
	}
	
}
