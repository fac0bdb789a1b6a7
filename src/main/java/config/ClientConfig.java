/*
 * Holds the user name and the password's MD5 text, both empty strings until set.
 */
package config;

/**
 * The user's settings, kept as ClientConfig.xml.
 */
public class ClientConfig {
	String userName = "";
	String passwordMd5 = "";

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPasswordMd5() {
		return passwordMd5;
	}

	public void setPasswordMd5(String passwordMd5) {
		this.passwordMd5 = passwordMd5;
	}
}
