/*
 * Carries the URL, user and password that identify a Siebel EAI login, converting to and from
 * SiebelConnectionSpec. equals and hashCode let a connection manager compare requests, and
 * getClonedObject builds a copy by a round trip through a spec.
 */
package com.evlavel.ra.siebel.eai.spi;

import com.evlavel.eis.spi.EISConnectionRequestInfo;
import com.evlavel.ra.siebel.eai.cci.SiebelConnectionSpec;
import java.io.Serializable;
import javax.resource.cci.ConnectionSpec;

/**
 * The URL of the Siebel EAI HTTP inbound service and the user to log in with, as given without
 * an application server.
 */
public class SiebelConnectionRequestInfo extends EISConnectionRequestInfo implements Serializable {
	private String url = null;
	private String userName = null;
	private String password = null;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Takes the URL, user and password of a SiebelConnectionSpec.
	 */
	public void setConnectionSpec(ConnectionSpec connSpec) {
		// Any other spec type fails with ClassCastException; all three fields are overwritten,
		// nulls included.
		SiebelConnectionSpec spec = (SiebelConnectionSpec) connSpec;
		url = spec.getUrl();
		userName = spec.getUserName();
		password = spec.getPassword();
	}

	public ConnectionSpec getConnectionSpec() {
		// A new spec is made on each call, so a caller changing it does not alter this info.
		SiebelConnectionSpec spec = new SiebelConnectionSpec();
		spec.setUrl(url);
		spec.setUserName(userName);
		spec.setPassword(password);
		return spec;
	}

	public EISConnectionRequestInfo getClonedObject() {
		SiebelConnectionRequestInfo cri = new SiebelConnectionRequestInfo();
		// Copies by way of getConnectionSpec, so the clone shares no spec with this object.
		cri.setConnectionSpec(getConnectionSpec());
		return cri;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SiebelConnectionRequestInfo)) {
			return false;
		}
		SiebelConnectionRequestInfo other = (SiebelConnectionRequestInfo) o;
		// String.valueOf turns null into "null", so two null fields compare equal without a
		// separate null check.
		return String.valueOf(url).equals(String.valueOf(other.url))
				&& String.valueOf(userName).equals(String.valueOf(other.userName))
				&& String.valueOf(password).equals(String.valueOf(other.password));
	}

	public int hashCode() {
		// The password is left out of the hash; equal infos still hash alike because equals
		// requires the same URL and user.
		return String.valueOf(url).hashCode() ^ String.valueOf(userName).hashCode();
	}

	public String toString() {
		return "SiebelConnectionRequestInfo(url=" + url + ", userName=" + userName + ")";
	}
}
