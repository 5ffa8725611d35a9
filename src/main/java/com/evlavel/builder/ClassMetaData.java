package com.evlavel.builder;

/**
 * What a generated class is for: the EIS function, the package of the class and the source
 * folder it is written under.
 */
public class ClassMetaData {
	private String function = null;
	private String packageName = null;
	private String sourceDir = null;

	/**
	 * Nothing is checked here; ClassBuilder.build rejects a function or package part that is not a
	 * Java name.
	 */
	public ClassMetaData(String function, String packageName, String sourceDir) {
		this.function = function;
		this.packageName = packageName;
		this.sourceDir = sourceDir;
	}

	public String getFunction() {
		return function;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSourceDir() {
		return sourceDir;
	}
}
