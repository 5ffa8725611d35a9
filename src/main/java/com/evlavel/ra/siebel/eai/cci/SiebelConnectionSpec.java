package com.evlavel.ra.siebel.eai.cci;

import com.evlavel.eis.cci.EISConnectionSpec;

/**
 * How to reach the Siebel EAI HTTP inbound service: its URL and the user that logs in.
 */
public class SiebelConnectionSpec extends EISConnectionSpec {
	/**
	 * All three values start null and are not checked when set.
	 */
	private String url = null;
	private String userName = null;
	private String password = null;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The password is left out so logging a spec never prints it.
	 */
	public String toString() {
		return "SiebelConnectionSpec(url=" + url + ", userName=" + userName + ")";
	}
}
