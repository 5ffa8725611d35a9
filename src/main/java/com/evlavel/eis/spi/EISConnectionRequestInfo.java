/*
 * Connection request details for an EIS, where subclasses hold the user name, password and
 * ConnectionSpec and provide getClonedObject for copies. This base class stores the five
 * pool-sizing settings as Integer values that the setters accept as given.
 */
package com.evlavel.eis.spi;

import javax.resource.cci.ConnectionSpec;
import javax.resource.spi.ConnectionRequestInfo;

public abstract class EISConnectionRequestInfo implements ConnectionRequestInfo {

	/**
	 * The pool-sizing fields are Integer rather than int, so each stays null until its setter is
	 * called, and callers must handle a null value before unboxing.
	 */
	private Integer initialCount;

	private Integer maximumCount;

	private Integer incrementCount;

	private Integer shrinkCount;

	private Integer shrinkMinutes;

	public abstract void setUserName(String userName);

	public abstract String getUserName();

	public abstract void setPassword(String password);

	public abstract String getPassword();

	public abstract void setConnectionSpec(ConnectionSpec connSpec);

	public abstract ConnectionSpec getConnectionSpec();

	public abstract EISConnectionRequestInfo getClonedObject();

	public void setInitialCount(Integer count) {
		initialCount = count;
	}

	public Integer getInitialCount() {
		return initialCount;
	}

	public void setMaximumCount(Integer count) {
		maximumCount = count;
	}

	public Integer getMaximumCount() {
		return maximumCount;
	}

	public void setIncrementCount(Integer count) {
		incrementCount = count;
	}

	public Integer getIncrementCount() {
		return incrementCount;
	}

	public Integer getShrinkCount() {
		return shrinkCount;
	}

	public void setShrinkCount(Integer shrinkCount) {
		this.shrinkCount = shrinkCount;
	}

	public Integer getShrinkMinutes() {
		return shrinkMinutes;
	}

	public void setShrinkMinutes(Integer minutes) {
		shrinkMinutes = minutes;
	}

}
