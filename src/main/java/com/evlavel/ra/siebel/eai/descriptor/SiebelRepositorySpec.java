package com.evlavel.ra.siebel.eai.descriptor;

import java.io.Serializable;

/**
 * The JDBC connection to the Siebel repository database: the driver class (database type), the
 * JDBC URL (connect string), user and password.
 */
public class SiebelRepositorySpec implements Serializable {
	/**
	 * All four values start null and have no setters here.
	 */
	private String databaseType = null;
	private String connectString = null;
	private String userName = null;
	private String password = null;

	public String getDatabaseType() {
		return databaseType;
	}

	public String getConnectString() {
		return connectString;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The password is left out so logging the spec does not expose it.
	 */
	public String toString() {
		return "SiebelRepositorySpec(databaseType=" + databaseType + ", connectString="
				+ connectString + ", userName=" + userName + ")";
	}
}
